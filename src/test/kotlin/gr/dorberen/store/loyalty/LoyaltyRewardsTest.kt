package gr.dorberen.store.loyalty

import gr.dorberen.store.Screen
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.LoyaltyEndpoints
import org.junit.Assert.assertEquals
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

    /**
     * The Play and get filter keeps the member's Kino prize under one Rewards section; the Past prizes tab shows the
     * expired prize; the create-voucher card opens the redemption, whose first amount becomes a voucher at the stand-in.
     */
    @Test
    fun myRewardsFiltersShowsThePastAndCreatesAVoucher() {
        val msisdn = "306900000943"
        val (activity, _) = openLoyaltyGraph(backend, msisdn)
        Screen.await(activity, "Silver")
        val myRewards = activity.getString(unnamed.R.string.loyaltyMyRewardsTitle)
        Screen.awaitLaidOut(activity, myRewards)
        Screen.click(activity, myRewards)
        Screen.awaitLaidOut(activity, activity.getString(unnamed.R.string.loyalty_prizes_label_filters))
        Screen.click(activity, activity.getString(unnamed.R.string.loyalty_prizes_label_filters))
        Screen.click(activity, "Play and get")
        Screen.click(activity, activity.getString(unnamed.R.string.filters_clear))
        Screen.awaitLaidOut(activity, activity.getString(unnamed.R.string.filteredRewardsSection))
        scrollTo(activity, "Kino")
        assertFalse(activity.getString(unnamed.R.string.history_expired) in Screen.texts(activity))
        // the tab's load reads the selected tab on a background thread, and the pager, once settled, selects it first (then
        // nothing loads): the clock stays put until the load has asked for the prizes
        val asked = backend.hits["retailapi.example/history"] ?: 0
        Screen.click(activity, "Past prizes")
        Screen.idleWhile(400, 25) { (backend.hits["retailapi.example/history"] ?: 0) == asked }
        scrollTo(activity, activity.getString(unnamed.R.string.history_expired))
        scrollTo(activity, activity.getString(unnamed.R.string.create_voucher), -300f)
        Screen.click(activity, activity.getString(unnamed.R.string.create_voucher))
        Screen.await(activity, activity.getString(unnamed.R.string.loyalty_tooltip_next))
        Screen.click(activity, activity.getString(unnamed.R.string.loyalty_tooltip_next))
        Screen.click(activity, activity.getString(unnamed.R.string.loyalty_tooltip_close))
        Screen.awaitLaidOut(activity, activity.getString(unnamed.R.string.create_voucher))
        Screen.click(activity, activity.getString(unnamed.R.string.create_voucher))
        Screen.idleWhile(40, 25) { LoyaltyEndpoints.vouchers[msisdn].isNullOrEmpty() }
        assertEquals(listOf(0.25f), LoyaltyEndpoints.vouchers[msisdn])
    }
}
