package gr.dorberen.store.loyalty

import android.net.Uri
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.BetsEndpoints
import gr.dorberen.store.stub.LoyaltyEndpoints
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

/** The loyalty graph (LoyaltyNavHost in lobby/fragment/LoyaltyLobbyFragment) and its screens, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyGraphTest {
    private val backend = Backend.start()

    @After
    fun close() = closeOpened()

    /** LY2 in the graph: the lobby route under the graph's toolbar shows the member's tier; the action button scans a bet. */
    @Test
    fun theGraphOpensOnTheLobbyAndScansABet() {
        val (activity, nav) = openLoyaltyGraph(backend, "306900000921")
        Screen.await(activity, "Silver")
        assertTrue(activity.getString(R.string.loyaltyLobbyTitle) in Screen.texts(activity))
        Screen.click(activity, activity.getString(unnamed.R.string.scan_bet_fab_label))
        assertEquals(R.id.scanTicketDialogFragment, nav.currentDestination!!.id)
    }

    /** LY12: the lobby's settings button opens leaving the programme; agreed, the button leaves it at the stand-in and closes the graph. */
    @Test
    fun aMemberLeavesTheProgramme() {
        val (activity, nav) = openLoyaltyGraph(backend, "306900000922")
        Screen.await(activity, "Silver")
        tapUntitled(activity, 3)
        Screen.await(activity, activity.getString(unnamed.R.string.loyalty_unsubscribe_title))
        assertFalse(Screen.isEnabled(activity, activity.getString(unnamed.R.string.loyalty_unsubscribe_button)))
        Screen.click(activity, activity.getString(unnamed.R.string.loyalty_unsubscribe_confirm))
        Screen.click(activity, activity.getString(unnamed.R.string.loyalty_unsubscribe_button))
        Screen.idleWhile(40, 25) { backend.accounts["306900000922"]!!.loyalty }
        assertFalse(backend.accounts["306900000922"]!!.loyalty)
        Screen.idleWhile(40, 25) { nav.currentDestination!!.id == R.id.loyaltyLobbyFragment }
        assertNotEquals(R.id.loyaltyLobbyFragment, nav.currentDestination!!.id)
    }

    /** LY8: the lobby's about button lists the programme's pages from the stand-in; a page opens its details. */
    @Test
    fun aboutListsThePagesAndOpensOne() {
        val (activity, _) = openLoyaltyGraph(backend, "306900000923")
        Screen.await(activity, "Silver")
        tapUntitled(activity, 2)
        Screen.awaitLaidOut(activity, "Missions")
        Screen.click(activity, "Tiers")
        Screen.await(activity, "Climb the tiers as you collect coins")
        assertTrue("Tiers explained" in Screen.texts(activity))
    }

    /** LY9: the lobby's history button lists the member's winnings from the stand-in, newest first, under their total. */
    @Test
    fun historyListsTheWinningsAndTheirTotal() {
        val (activity, _) = openLoyaltyGraph(backend, "306900000924")
        Screen.await(activity, "Silver")
        tapUntitled(activity, 1)
        Screen.awaitLaidOut(activity, "7,50€")
        val texts = Screen.texts(activity)
        assertTrue(texts.indexOf("5,50€") in 0 until texts.indexOf("2€"))
    }

    /**
     * LY3: the lobby's missions section lists the member's missions from the stand-in; a locked one is unlocked there,
     * and a mission's card shows the barcodes of the member's slips in its games.
     */
    @Test
    fun missionsListsTheMissionsUnlocksOneAndShowsItsBarcodes() {
        BetsEndpoints.placed["306900000925"] = mutableListOf("KINO0925")
        BetsEndpoints.gameOf["KINO0925"] = "KINO"
        BetsEndpoints.wagers["KINO0925"] = mapOf("cost" to 2.0)
        val (activity, _) = openLoyaltyGraph(backend, "306900000925")
        Screen.await(activity, "Silver")
        val missions = activity.getString(unnamed.LoyaltyRoute.MissionsRoute.titleRes)
        Screen.awaitLaidOut(activity, missions)
        Screen.click(activity, missions)
        Screen.awaitLaidOut(activity, "Play 10 euros of Kino")
        Screen.click(activity, activity.getString(unnamed.R.string.strokeTextDefault))
        Screen.idleWhile(40, 25) { LoyaltyEndpoints.unlocked["306900000925"]?.contains("M1") != true }
        assertTrue(LoyaltyEndpoints.unlocked["306900000925"]!!.contains("M1"))
        Screen.click(activity, "Play 10 euros of Kino")
        Screen.awaitLaidOut(activity, "KINO0925")
    }

    /**
     * LY5: the lobby's create-voucher link (its deep link) opens the redemption of the member's euros; past the
     * tutorial, the first amount they cover becomes a voucher at the stand-in, and the screen says it is ready.
     */
    @Test
    fun redemptionTurnsTheEurosIntoAVoucher() {
        val (activity, _) = openLoyaltyGraph(backend, "306900000926", deepLink = "examplestore://loyalty/create_voucher")
        Screen.await(activity, activity.getString(unnamed.R.string.loyalty_tooltip_next))
        Screen.click(activity, activity.getString(unnamed.R.string.loyalty_tooltip_next))
        Screen.click(activity, activity.getString(unnamed.R.string.loyalty_tooltip_close))
        Screen.awaitLaidOut(activity, activity.getString(unnamed.R.string.create_voucher))
        Screen.click(activity, activity.getString(unnamed.R.string.create_voucher))
        Screen.idleWhile(40, 25) { LoyaltyEndpoints.vouchers["306900000926"].isNullOrEmpty() }
        assertEquals(listOf(0.25f), LoyaltyEndpoints.vouchers["306900000926"])
        Screen.await(activity, activity.getString(unnamed.R.string.voucher_redemption_created, "0,25€"))
    }

    /**
     * LY10/LY11: a non-member's join link (the store lobby's loyalty prompt) opens the registration; joining sets the
     * stand-in's flag and shows the success with the notifications ask, which "Not now" closes.
     */
    @Test
    fun aPlayerJoinsTheProgrammeAndIsAskedForNotifications() {
        val (activity, nav) = openStoreLobby(backend, "306900000927", loyalty = false)
        Screen.click(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        Screen.await(activity, activity.getString(unnamed.R.string.loyalty_registration_join))
        Screen.click(activity, activity.getString(unnamed.R.string.loyalty_registration_join))
        Screen.idleWhile(40, 25) { !backend.accounts["306900000927"]!!.loyalty }
        assertTrue(backend.accounts["306900000927"]!!.loyalty)
        Screen.await(activity, activity.getString(unnamed.R.string.loyalty_registration_push_later))
        Screen.click(activity, activity.getString(unnamed.R.string.loyalty_registration_push_later))
        assertEquals(R.id.lobbyFragment, nav.currentDestination!!.id)
    }

    /**
     * LY6: the flip-and-win deep link opens the daily reward of a member of a promo tier; the stand-in's prize types
     * loaded, a card picked claims the day's prize at the stand-in and turns into it; the prize's details tell what was won.
     */
    @Test
    fun aCardPickedInFlipAndWinTurnsIntoTheDaysPrize() {
        val (activity, nav) = openLoyaltyGraph(backend, "306900000931")
        Screen.await(activity, "Silver")
        // The nine cards show (and the progress overlay goes) once the day's set-up and the cards' images came, on real threads;
        // 3 s later they start wiggling, an animation without end. This host's frames move its clock on by themselves, so one
        // idle of the main looper would run that animation for ever: here frames wait for the test's own steps of the clock,
        // until a card is picked, which stops the wiggle.
        ShadowChoreographer.setPaused(true)
        nav.navigate(Uri.parse("examplestore://loyalty/flip_and_win"))
        Screen.await(activity, activity.getString(unnamed.R.string.dailyRewardsFooter))
        Screen.awaitValue { untitled(activity).takeIf { it.size >= 9 } }
        Screen.idle()
        assertFalse(Screen.texts(activity).any { "We could not load your reward" in it })
        tapUntitled(activity, -1)
        ShadowChoreographer.setPaused(false)
        Screen.idleWhile(40, 25) { LoyaltyEndpoints.claimedOn["306900000931"] == null }
        assertTrue(LoyaltyEndpoints.claimedOn.containsKey("306900000931"))
        Screen.await(activity, activity.getString(unnamed.R.string.loyalty_prize_details_success_description, "5 euro voucher"))
    }

    /** LY6's refused answer: a member who took the day's prize gets the stand-in's code 409 on the daily reward, told in its error dialog. */
    @Test
    fun flipAndWinTellsThatTheDaysPrizeIsTaken() {
        LoyaltyEndpoints.claimedOn["306900000932"] = System.currentTimeMillis() / 1000 / 86400
        val (activity, nav) = openLoyaltyGraph(backend, "306900000932")
        Screen.await(activity, "Silver")
        nav.navigate(Uri.parse("examplestore://loyalty/flip_and_win"))
        Screen.await(activity, activity.getString(unnamed.R.string.loyaltyErrorDialogMessage, "409"))
    }
}
