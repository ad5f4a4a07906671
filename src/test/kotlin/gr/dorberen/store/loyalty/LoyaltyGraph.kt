package gr.dorberen.store.loyalty

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.navigation.NavController
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.lobby.openLobby
import gr.dorberen.store.login.host
import gr.dorberen.store.login.logIn
import gr.dorberen.store.login.openLogin
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * A loyalty member of the stand-in, logged in through the login screen (from the More menu, the quick login put
 * off), the store lobby, then the loyalty lobby that hosts LoyaltyNavHost (nav_app's loyaltyLobbyFragment), by a store lobby's
 * section [deepLink] where one is given.
 */
fun openLoyaltyGraph(backend: Backend, msisdn: String, loyalty: Boolean = true, deepLink: String? = null): Pair<AppActivity, NavController> {
    val (activity, nav) = openStoreLobby(backend, msisdn, loyalty)
    if (deepLink == null) nav.navigate(R.id.loyaltyLobbyFragment) else nav.navigate(Uri.parse(deepLink))
    Screen.await(activity, activity.getString(R.string.loyaltyLobbyTitle))
    return activity to nav
}

/** The activities that [openStoreLobby] opened, which [closeOpened] ends. */
private val opened = mutableListOf<ActivityController<AppActivity>>()

/**
 * Ends the activities the test opened: one left resumed after its test keeps its screens, timers and animations running on
 * the main looper that the next test shares, under a clock set back to its start.
 */
fun closeOpened() {
    opened.forEach { it.pause().stop().destroy() }
    opened.clear()
}

/** A player of the stand-in ([loyalty]: a member) logged in through the login screen, on the store lobby under its loyalty prompt. */
fun openStoreLobby(backend: Backend, msisdn: String, loyalty: Boolean): Pair<AppActivity, NavController> {
    backend.accounts[msisdn] = Backend.Account(msisdn, "Pass1!xy", "", null).also { it.loyalty = loyalty }
    val activity = Robolectric.buildActivity(AppActivity::class.java).setup().also { opened += it }.get()
    activity.openLogin()
    activity.logIn(msisdn.removePrefix("30"), "Pass1!xy")
    Screen.await(activity, "Quick login")
    Screen.click(activity, "Later")
    Screen.click(activity, activity.getString(unnamed.R.string.quickLoginCancelDialogConfirm))
    val nav = activity.host().navController
    // the store lobby's load keeps the player's number, which the loyalty requests send; the loyalty prompt comes after it
    openLobby(activity, nav)
    Screen.await(activity, if (loyalty) "Take me there" else activity.getString(R.string.loyalty_prompt_go_to_account_btn))
    return activity to nav
}

/** The clickable Compose nodes of the screen that show no text (the loyalty lobby's small icon buttons, the daily reward's cards). */
fun untitled(activity: AppActivity): List<SemanticsNode> {
    fun views(view: View): Sequence<View> = sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
    fun nodes(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap(::nodes)
    return views(activity.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        .filter { SemanticsActions.OnClick in it.config && nodes(it).none { n -> SemanticsProperties.Text in n.config } }.toList()
}

/** Taps the [index]th of the [untitled] nodes, counted from the last where negative. */
fun tapUntitled(activity: AppActivity, index: Int) {
    untitled(activity).let { it[if (index < 0) it.size + index else index] }.config[SemanticsActions.OnClick].action!!.invoke()
    Screen.idle()
}

/** Scrolls the screen's lists by [by] (down; negative, up) until [text] shows: a lazy list composes only the items in its view. */
fun scrollTo(activity: AppActivity, text: String, by: Float = 300f) {
    repeat(30) {
        Screen.composeRoots(activity).forEach { it.measureAndLayoutForTest() }
        if (Screen.texts(activity).any { text in it }) return
        Screen.composeNodes(activity).filter { SemanticsActions.ScrollBy in it.config }.toList()
            .forEach { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, by) }
        // the clock runs too, so that a pager's page that a tab click opened settles and is scrolled
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }
    Screen.await(activity, text)
}
