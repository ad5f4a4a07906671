package gr.dorberen.store.lobby

import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.login.host
import gr.dorberen.store.login.logIn
import gr.dorberen.store.ui.app.AppActivity
import org.robolectric.Robolectric

/**
 * The app graph in AppActivity's host. Its start, AppFragment (shell-splash), is not in the build
 * yet, so [start] stands first, with [args].
 */
fun appGraph(start: Int, args: Bundle? = null): Pair<AppActivity, NavController> {
    val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    val nav = (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
    nav.setGraph(nav.navInflater.inflate(R.navigation.nav_app).apply { setStartDestination(start) }, args)
    return activity to nav
}

/** The lobby (dashboard_graph's start, where login lands) alone on the stack, its games shown. */
fun openLobby(activity: AppActivity, nav: NavController) {
    nav.navigate(R.id.dashboard_graph, null, navOptions { popUpTo(R.id.dashboard_graph) { inclusive = true } })
    Screen.await(activity, "Draw every")
}

/** A logged-out player's game tap on the lobby, the login, and the quick-login offer put off. */
fun logInFromLobby(activity: AppActivity, nav: NavController, number: String) {
    openLobby(activity, nav)
    Screen.click(activity, "Play")
    Screen.await(activity, "Forgot your password?")
    activity.logIn(number, "Pass1!x")
    Screen.await(activity, "Quick login")
    Screen.click(activity, "Later")
    Screen.click(activity, activity.getString(unnamed.R.string.quickLoginCancelDialogConfirm))
}

/** Taps the bar's item titled [title] (the games' own "More" buttons share the word, so the bar is searched alone). */
fun tapBarItem(activity: AppActivity, title: String) {
    val bar = activity.host().childFragmentManager.primaryNavigationFragment!!.requireView()
        .findViewById<ComposeView>(R.id.bottomNavigation).getChildAt(0) as ViewRootForTest
    fun nodes(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap(::nodes)
    var item: SemanticsNode? = nodes(bar.semanticsOwner.unmergedRootSemanticsNode)
        .first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == title } == true }
    while (item != null && SemanticsActions.OnClick !in item.config) item = item.parent
    item!!.config[SemanticsActions.OnClick].action!!.invoke()
    Screen.idle()
}

