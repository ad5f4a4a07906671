package gr.dorberen.store.loyalty

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.login.host
import gr.dorberen.store.stub.LoyaltyEndpoints
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.loyalty.dashboard.LoyaltyDashboardFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * LY7 and LY8 in the loyalty dashboard (LoyaltyDashboardFragment's nested graph): its draws and pages deep links start
 * the graph at the draws (LoyaltyDrawFragment) or about loyalty (AboutLoyaltyFragment), with the link's arguments.
 */
@RunWith(RobolectricTestRunner::class)
class LoyaltyDashboardSectionsTest {
    private val backend = Backend.start()

    /** A member of the stand-in on the loyalty dashboard, opened by [link] as the navigation controller hands a deep link over. */
    private fun openDashboard(msisdn: String, link: String): AppActivity {
        val (activity, nav) = openStoreLobby(backend, msisdn, loyalty = true)
        nav.navigate(R.id.loyaltyNavGraph, bundleOf(NavController.KEY_DEEP_LINK_INTENT to Intent(Intent.ACTION_VIEW, Uri.parse(link))))
        Screen.await(activity, activity.getString(R.string.loyalty_dashboard_scan_bet))
        Screen.click(activity, activity.getString(R.string.no))
        return activity
    }

    /** The draws link opens the draws' lobby; a draw opens its details, whose free participation reaches the stand-in. */
    @Test
    fun theDrawsLinkOpensTheDraws() {
        val activity = openDashboard("306900007071", "examplestore://loyalty/draws")
        Screen.awaitLaidOut(activity, "Monthly draw")
        Screen.click(activity, "Monthly draw")
        scrollTo(activity, "Take part for free")
        val before = LoyaltyEndpoints.entries["D-MONTH"] ?: 0
        Screen.click(activity, "Take part for free")
        assertEquals(before + 1, Screen.awaitValue { LoyaltyEndpoints.entries["D-MONTH"]?.takeIf { it > before } })
        Screen.await(activity, activity.getString(unnamed.R.string.participateTitle))
        // back leaves the details, whose loading overlay spins (an endless animation) while the success sheet is up
        activity.onBackPressedDispatcher.onBackPressed()
        Screen.idle()
    }

    /** The draws link naming an active draw opens that draw's details at once, with its free participation. */
    @Test
    fun theDrawsLinkWithAnIdOpensThatDraw() {
        val activity = openDashboard("306900007074", "examplestore://loyalty/draws?id=D-MONTH")
        // the details come once the draws and that draw's details have loaded: scrolled to its button meanwhile
        repeat(100) {
            Screen.composeRoots(activity).forEach { it.measureAndLayoutForTest() }
            if (Screen.texts(activity).any { "Take part for free" in it }) return@repeat
            Screen.composeNodes(activity).filter { SemanticsActions.ScrollBy in it.config }.toList()
                .forEach { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 300f) }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(30)
        }
        // the details (not the lobby's list) hold the draw's free participation
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        Screen.await(activity, "Take part for free")
    }

    /** From the fun wheel, the dashboard's home given the section "draws" (where the wheel's prize sends a member to see the draws) opens the draws. */
    @Test
    fun theHomesDrawsSectionOpensTheDraws() {
        val (activity, _) = openStoreLobby(backend, "306900007073", loyalty = true)
        Screen.click(activity, "Take me there")
        Screen.await(activity, activity.getString(R.string.loyalty_dashboard_scan_bet))
        Screen.click(activity, activity.getString(R.string.no))
        Screen.click(activity, activity.getString(unnamed.R.string.funWheel))
        Screen.await(activity, activity.getString(unnamed.R.string.fun_wheel_spin))
        val dashboard = activity.host().childFragmentManager.fragments.first { it is LoyaltyDashboardFragment }
        (dashboard.childFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
            .navigate(R.id.loyaltyHomeFragment, bundleOf("section" to "draws"))
        Screen.awaitLaidOut(activity, "Monthly draw")
        assertTrue(Screen.texts(activity).containsAll(listOf(activity.getString(R.string.loyaltyDrawsTitle), "Active draws")))
    }

    /** The pages link with page=0 opens that page's details; its back button shows about loyalty's list of the stand-in's pages. */
    @Test
    fun thePagesLinkOpensAPage() {
        val activity = openDashboard("306900007072", "examplestore://loyalty/about?page=0")
        Screen.await(activity, "Climb the tiers as you collect coins")
        activity.window.decorView.findViewById<android.view.View>(unnamed.R.id.backButton).performClick()
        Screen.await(activity, activity.getString(unnamed.R.string.aboutLoyaltyTitle))
        assertTrue(Screen.texts(activity).containsAll(listOf("Tiers", "Missions")))
    }
}
