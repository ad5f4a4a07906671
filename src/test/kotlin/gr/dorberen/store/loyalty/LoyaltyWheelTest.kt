package gr.dorberen.store.loyalty

import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.LoyaltyEndpoints
import gr.dorberen.store.ui.app.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * LY14: the fun wheel, opened from the loyalty dashboard's header (the store lobby's loyalty prompt leads there), against
 * the stand-in, which computes the prize of the day's spin from the member's number.
 */
@RunWith(RobolectricTestRunner::class)
class LoyaltyWheelTest {
    private val backend = Backend.start()
    private val today get() = System.currentTimeMillis() / 1000 / 86_400

    /** A member of the stand-in on the loyalty dashboard, the fun wheel opened by the header's button, its slices shown. */
    private fun openWheel(msisdn: String): AppActivity {
        val (activity, _) = openStoreLobby(backend, msisdn, loyalty = true)
        Screen.click(activity, "Take me there")
        Screen.await(activity, activity.getString(R.string.loyalty_dashboard_scan_bet))
        Screen.click(activity, activity.getString(R.string.no))
        Screen.click(activity, activity.getString(unnamed.R.string.funWheel))
        Screen.await(activity, activity.getString(unnamed.R.string.fun_wheel_spin))
        return activity
    }

    /** The spin stops at the stand-in's prize, a voucher: its sheet shows the reward, and the stand-in has the claim. */
    @Test
    fun spinningShowsTheStandInsPrize() {
        val activity = openWheel("306900000942")
        assertTrue(Screen.texts(activity).containsAll(listOf("5 euro voucher", "Weekend trip draw entry", "No prize")))
        Screen.click(activity, activity.getString(unnamed.R.string.fun_wheel_spin))
        Screen.await(activity, activity.getString(unnamed.R.string.fun_wheel_won_title))
        assertTrue(Screen.texts(activity).containsAll(listOf(
            activity.getString(unnamed.R.string.fun_wheel_stopped_at, "5 euro voucher"), "5 euro voucher",
            activity.getString(unnamed.R.string.fun_wheel_success_text), activity.getString(unnamed.R.string.fun_wheel_prize_button),
        )))
        assertEquals(today, LoyaltyEndpoints.wheelClaimedOn["306900000942"])
    }

    /** After a spin, the prize sheet's See my prizes opens the member's prizes (the dashboard's home with its history section). */
    @Test
    fun seeMyPrizesOpensTheHistory() {
        val activity = openWheel("306900000948")
        Screen.click(activity, activity.getString(unnamed.R.string.fun_wheel_spin))
        Screen.click(activity, activity.getString(unnamed.R.string.fun_wheel_prize_button))
        Screen.await(activity, activity.getString(R.string.history_title))
        Screen.awaitLaidOut(activity, "Play and get")
    }

    /** A spin that stops at no prize says so, and shows no prize. */
    @Test
    fun aLostSpinShowsNoPrize() {
        val activity = openWheel("306900000944")
        Screen.click(activity, activity.getString(unnamed.R.string.fun_wheel_spin))
        Screen.await(activity, activity.getString(unnamed.R.string.prizeNotWonMessage))
        assertFalse(activity.getString(unnamed.R.string.fun_wheel_won_title) in Screen.texts(activity))
    }

    /** A claim the stand-in refuses (the day's spin already claimed) shows the error, and no prize. */
    @Test
    fun aRefusedClaimShowsTheError() {
        LoyaltyEndpoints.wheelClaimedOn["306900000945"] = today
        val activity = openWheel("306900000945")
        Screen.click(activity, activity.getString(unnamed.R.string.fun_wheel_spin))
        Screen.await(activity, activity.getString(unnamed.R.string.genericError))
        assertFalse(activity.getString(unnamed.R.string.fun_wheel_won_title) in Screen.texts(activity))
    }
}
