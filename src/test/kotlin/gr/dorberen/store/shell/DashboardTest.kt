package gr.dorberen.store.shell

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.lobby.openLobby
import gr.dorberen.store.login.logIn
import gr.dorberen.store.login.openLogin
import gr.dorberen.store.stores.enterStore
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.DashboardGeneralViewModel
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.chatbot.fragment.ChatbotDialogFragment
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import gr.dorberen.store.domain.splash.security.entity.OemException
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import androidx.core.os.bundleOf
import gr.dorberen.store.stub.Endpoints
import unnamed.RunningTimer
import unnamed.UserBalanceBroadcast

@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    /** SH4: the activity's dashboard model shows the app's balance and a draw's timer, highlighted in its last ten seconds. */
    @Test
    fun dashboardShowsBalanceAndDrawTimer() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity)[DashboardGeneralViewModel::class.java]
        val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
        component.get(UserBalanceBroadcast::class.java).setBalance(1234.5)
        Screen.idle()
        assertEquals("€1.234,50", vm.getBalanceText().value)

        vm.onPowerspinTimerTick(RunningTimer("00", 0, "00", 0, "09", 9, "21:00", true))
        assertEquals("1110" to "00:09", vm.getPowerspinTimerMessage().value)
        assertEquals(0.75f, vm.getPowerspinWinningsState().value.highlight.alpha.value)
        vm.onPowerspinTimerTick(RunningTimer("00", 0, "00", 0, "11", 11, "21:00", true))
        assertEquals(0.45f, vm.getPowerspinWinningsState().value.highlight.alpha.value)
    }

    /** SH4: the app's Kino countdown (started with the activity) ticks on the Kino lobby's draw bar. */
    @Test
    fun theKinoCountdownTicksOnTheKinoLobby() {
        val (activity, _) = appGraph(R.id.kinoLobbyFragment)
        val bar = { Screen.texts(activity).firstOrNull { it.startsWith("KINO ") && it.length > 5 } }
        val first = Screen.awaitValue(bar)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        Screen.idle()
        assertNotEquals(first, Screen.awaitValue(bar))
    }

    /** Clicks the Compose node under [view] described as [description] (an icon with no text). */
    private fun clickDescribed(view: View, description: String) {
        fun roots(v: View): List<ViewRootForTest> = (if (v is ViewRootForTest) listOf(v) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)
        var node: SemanticsNode? = roots(view).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        Screen.idle()
    }

    private fun chatbot(activity: AppActivity): ChatbotDialogFragment? {
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all(activity.supportFragmentManager).filterIsInstance<ChatbotDialogFragment>().firstOrNull { it.isAdded && it.view != null }
    }

    /** SH4: the chatbot, minimized, leaves its button over the app; the button asks for the chatbot's dialog, which opens again. */
    @Test
    fun theChatbotButtonOpensTheChatbotAgain() {
        val (activity, nav) = appGraph(R.id.appFragment)
        nav.navigate(R.id.chatBotDialogFragment)
        Screen.idle()
        clickDescribed(Screen.awaitValue { chatbot(activity) }.requireView(), activity.getString(R.string.chatbot_minimize_button_content_description))
        Screen.idleWhile(40, 25) { chatbot(activity) != null }
        clickDescribed(activity.findViewById(R.id.chatBotFab), activity.getString(unnamed.R.string.v1))
        Screen.awaitValue { chatbot(activity) }
        assertEquals(R.id.chatBotDialogFragment, nav.currentDestination!!.id)
    }

    /**
     * SH4: a loyalty member who has seen the loyalty dashboard (the screen the popup is for) gets the
     * stand-in's store offer (M3) as what's new once the app has found them in a store and reported
     * the visit; a tap beside the card closes it.
     */
    @Test
    fun whatsNewShowsAnInStoreMissionAndCloses() {
        val backend = Backend.start()
        val (activity, nav) = appGraph(R.id.appFragment)
        backend.accounts["306900000725"] = Backend.Account("306900000725", "Pass1!xy", "", null).also { it.loyalty = true }
        activity.openLogin()
        activity.logIn("6900000725", "Pass1!xy")
        Screen.await(activity, "Quick login")
        Screen.click(activity, "Later")
        Screen.click(activity, activity.getString(unnamed.R.string.quickLoginCancelDialogConfirm))
        openLobby(activity, nav)
        Screen.await(activity, "Take me there")
        Screen.click(activity, "Take me there")
        Screen.await(activity, activity.getString(R.string.loyalty_dashboard_scan_bet))
        // the advertising id prompt answered, back on the lobby, which fetches the member's missions
        Screen.click(activity, activity.getString(R.string.no))
        nav.popBackStack()
        Screen.await(activity, "Draw every")
        // found in the store, the app reports its visit for the store offer (M3); to the rewards and
        // back, the lobby fetches the missions again: the offer is in store today
        enterStore(activity)
        nav.navigate(R.id.action_lobby_to_loyalty)
        Screen.await(activity, activity.getString(R.string.loyalty_dashboard_scan_bet))
        nav.popBackStack()
        Screen.await(activity, "Store offer")
        val popup = activity.findViewById<ComposeView>(R.id.whatsNewPopup).getChildAt(0) as ViewRootForTest
        popup.semanticsOwner.unmergedRootSemanticsNode.children.first().config[SemanticsActions.OnClick].action!!.invoke()
        Screen.idleWhile(40, 25) { "Store offer" in Screen.texts(activity) }
        assertFalse("Store offer" in Screen.texts(activity))
    }

    /**
     * SH4: an hour after the app comes to the front its fraud check runs (the timer the activity
     * starts): this host keeps the app's files outside the phone's main user, which the check takes
     * for an OEM copy: it is recorded, and with the settings refusing such copies the message shows its code.
     */
    @Test
    @Config(shadows = [ShadowTimerFactory::class, ShadowCrashlytics::class])
    fun theFraudCheckShowsItsMessageAnHourAfterTheStart() {
        Backend.start()
        val (activity, _) = appGraph(R.id.completionFragment, bundleOf("messageRes" to unnamed.R.string.positiveButtonText))
        Screen.idle()
        val message = activity.getString(unnamed.R.string.errorDialogMessage, "M110")
        Endpoints.disableClones = 1
        ShadowCrashlytics.recorded.clear()
        try {
            ShadowLooper.idleMainLooper(59, TimeUnit.MINUTES)
            assertFalse(message in Screen.texts(activity))
            ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES)
            Screen.await(activity, message)
            assertTrue(ShadowCrashlytics.recorded.single() is OemException)
        } finally {
            Endpoints.disableClones = 0
        }
    }
}
