package gr.dorberen.store.loyalty

import gr.dorberen.store.Screen
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.LoyaltyEndpoints
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** LY4: my rewards (LoyaltyNavHost's loyaltyMyRewardsScreen), from the loyalty lobby, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyRewardsTest {
    private val backend = Backend.start()

    /** The lobby's My rewards lists the member's active rewards from the stand-in: the common voucher made of their euros, under the active section. */
    @Test
    fun myRewardsListsTheActiveRewards() {
        val msisdn = "306900000942"
        LoyaltyEndpoints.vouchers[msisdn] = mutableListOf(2f)
        LoyaltyEndpoints.madeAt[msisdn] = mutableListOf(System.currentTimeMillis() / 1000 - 86_400)
        val (activity, _) = openLoyaltyGraph(backend, msisdn)
        Screen.await(activity, "Silver")
        val myRewards = activity.getString(unnamed.R.string.loyaltyMyRewardsTitle)
        Screen.awaitLaidOut(activity, myRewards)
        Screen.click(activity, myRewards)
        Screen.awaitLaidOut(activity, activity.getString(unnamed.R.string.voucher_title))
        val texts = Screen.texts(activity)
        assertTrue(activity.getString(unnamed.R.string.challenges_active) in texts)
        assertTrue("2€" in texts)
        assertFalse(activity.getString(unnamed.R.string.history_expired) in texts)
    }
}
