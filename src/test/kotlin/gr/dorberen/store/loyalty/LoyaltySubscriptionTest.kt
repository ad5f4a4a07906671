package gr.dorberen.store.loyalty

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.DialogFragmentNavigator
import gr.dorberen.store.Screen
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.loyalty.subscription.fragment.LoyaltySubscriptionDialogFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * LY10's subscription sheet: no graph, link or prompt names it, so it opens over the store lobby as a dialog destination
 * of nav_app, as a host of it would.
 */
@RunWith(RobolectricTestRunner::class)
class LoyaltySubscriptionTest {
    private val backend = Backend.start()

    private fun openSheet(activity: AppActivity, nav: NavController): String {
        val sheet = DialogFragmentNavigator.Destination(nav.navigatorProvider.getNavigator(DialogFragmentNavigator::class.java))
            .apply { id = View.generateViewId(); setClassName(LoyaltySubscriptionDialogFragment::class.java.name) }
        nav.graph.addDestination(sheet)
        nav.navigate(sheet.id)
        return activity.getString(unnamed.R.string.loyalty_subscription_submit).also { Screen.await(activity, it) }
    }

    /**
     * Joining waits for the consent switch; with the loyalty service down the subscription fails and the sheet stays; tapped
     * again, the stand-in makes the player a member and the registration's success (LY11) follows.
     */
    @Test
    fun aPlayerJoinsThroughTheSubscriptionSheet() {
        val (activity, nav) = openStoreLobby(backend, "306900001910", loyalty = false)
        val join = openSheet(activity, nav)
        assertFalse(Screen.isEnabled(activity, join))
        Screen.toggle(activity, "I want to join the rewards programme", after = true)
        backend.down += "retailapi.example/byod/players/loyalty"
        try {
            Screen.click(activity, join)
            Screen.idleWhile(20, 25) { true }
        } finally {
            backend.down -= "retailapi.example/byod/players/loyalty"
        }
        assertFalse(backend.accounts["306900001910"]!!.loyalty)
        Screen.click(activity, join)
        Screen.idleWhile(40, 25) { !backend.accounts["306900001910"]!!.loyalty }
        assertTrue(backend.accounts["306900001910"]!!.loyalty)
        Screen.await(activity, activity.getString(unnamed.R.string.loyalty_registration_push_later))
    }
}
