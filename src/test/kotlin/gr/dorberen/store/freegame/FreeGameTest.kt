package gr.dorberen.store.freegame

import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.lobby.logInFromLobby
import gr.dorberen.store.lobby.openLobby
import gr.dorberen.store.stores.allowStoreDetection
import gr.dorberen.store.stores.beaconInRange
import gr.dorberen.store.stores.enterStoreForBets
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.FreeGameEndpoints
import gr.dorberen.store.stub.WalletEndpoints
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DeviceStatus

/** The free in-store game from its lobby (nav_app's free_game_nav_graph), for a player logged in through the login screen. */
@RunWith(RobolectricTestRunner::class)
class FreeGameTest {
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val nav = app.second

    /** Logged in from the lobby, past the lobby's prompt to a player outside the rewards programme, to the free game's lobby. */
    private fun logInToTheFreeGame(msisdn: String) {
        FreeGameEndpoints.plays.remove(msisdn)
        logInFromLobby(activity, nav, msisdn.removePrefix("30"))
        openLobby(activity, nav)
        if (!backend.accounts.getValue(msisdn).loyalty) {
            Screen.await(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
            nav.popBackStack()
        }
        nav.navigate(R.id.free_game_nav_graph)
    }

    private fun openFreeGame(msisdn: String, balance: Double = 20.0) {
        backend.accounts[msisdn] = Backend.Account(msisdn, "Pass1!xy", "", null).also { it.balance = balance }
        logInToTheFreeGame(msisdn)
        Screen.await(activity, "Today's game is ready")
    }

    /** FG1, FG2: in a store, the lobby starts the game; a picked card wins the first level's prize. */
    @Test
    fun aPlayerInAStoreStartsTheGameAndWinsALevel() {
        openFreeGame("306900000961")
        enterStoreForBets(activity)
        Screen.click(activity, "Play")
        Screen.await(activity, "Card 2")
        assertEquals(R.id.freeGamePlay, nav.currentDestination!!.id)
        Screen.click(activity, "Card ${FreeGameEndpoints.winningCard}")
        Screen.await(activity, "Won so far")
        assertEquals(1, FreeGameEndpoints.plays.getValue("306900000961").level)
    }

    /** FG6: a card that loses ends the game on the lost sheet, whose main menu leads back to the lobby. */
    @Test
    fun aLosingCardShowsTheLostSheet() {
        openFreeGame("306900000963")
        enterStoreForBets(activity)
        Screen.click(activity, "Play")
        Screen.await(activity, "Card 1")
        Screen.click(activity, "Card ${FreeGameEndpoints.winningCard % 3 + 1}")
        Screen.await(activity, "No win this time")
        assertEquals(R.id.freeGameLost, nav.currentDestination!!.id)
        Screen.click(activity, "Main menu")
        assertEquals(R.id.lobbyFragment, nav.currentDestination!!.id)
    }

    /** FG8: the last level won is the top prize, on the big win sheet. */
    @Test
    fun winningEveryLevelIsABigWin() {
        openFreeGame("306900000964")
        enterStoreForBets(activity)
        Screen.click(activity, "Play")
        repeat(FreeGameEndpoints.levels.size) { level ->
            Screen.await(activity, "Level ${level + 1}:")
            Screen.click(activity, "Card ${FreeGameEndpoints.winningCard}")
        }
        Screen.await(activity, "You won the top prize!")
        assertEquals(R.id.freeGameBigWin, nav.currentDestination!!.id)
    }

    /** FG7: outside a store (no store's beacon in range), Play opens the not-in-store sheet, whose button opens the store locator. */
    @Test
    fun outsideAStorePlayLeadsToTheStoreLocator() {
        openFreeGame("306900000967")
        allowStoreDetection(activity)
        beaconInRange(activity, inRange = false) { it?.status == DeviceStatus.OUT_OF_STORE }
        Screen.click(activity, "Play")
        Screen.await(activity, "Find a store")
        assertEquals(R.id.notInStoreDestination, nav.currentDestination!!.id)
        Screen.click(activity, "Find a store")
        Screen.await(activity, "Stores")
        assertEquals(R.id.storesFragment, nav.currentDestination!!.id)
    }

    /** FG3: the terms, accepted, lead on to the game's lobby. */
    @Test
    fun acceptingTheTermsLeadsToTheLobby() {
        backend.accounts["306900000965"] = Backend.Account("306900000965", "Pass1!xy", "", null).apply { loyalty = true }
        logInToTheFreeGame("306900000965")
        nav.navigate(R.id.freeGameTerms)
        Screen.await(activity, "Accept")
        Screen.click(activity, "Accept")
        Screen.await(activity, "Today's game is ready")
        assertEquals(R.id.freeGameDestination, nav.currentDestination!!.id)
    }

    /** Plays the first level to a win, in a store, and asks to cash it out (the cash-out sheet, FG5). */
    private fun winALevelAndCashOut(msisdn: String, balance: Double = 20.0) {
        openFreeGame(msisdn, balance)
        enterStoreForBets(activity)
        Screen.click(activity, "Play")
        Screen.await(activity, "Card 1")
        Screen.click(activity, "Card ${FreeGameEndpoints.winningCard}")
        Screen.await(activity, "Won so far: €2,00")
        Screen.click(activity, "Cash out")
        Screen.await(activity, "Take my winnings")
        assertEquals(R.id.freeGameCashOut, nav.currentDestination!!.id)
        Screen.click(activity, "Take my winnings")
    }

    /** FG5, FG9: the logged-in player cashes the level out to the wallet; the won sheet tells the amount. */
    @Test
    fun aWonLevelIsCashedOutToTheWallet() {
        winALevelAndCashOut("306900000966")
        Screen.await(activity, "You won €2,00")
        assertEquals(R.id.freeGameWon, nav.currentDestination!!.id)
        assertEquals(22.0, backend.accounts.getValue("306900000966").balance, 0.001)
    }

    /** FG10: a level cashed out past the wallet's limit (999 in the wallet) is kept as a voucher, on the over-the-limit sheet. */
    @Test
    fun aWinOverTheWalletLimitIsKeptAsAVoucher() {
        winALevelAndCashOut("306900000968", balance = 999.0)
        Screen.await(activity, "Over your wallet limit")
        assertEquals(R.id.freeGameWinExceeds, nav.currentDestination!!.id)
        assertEquals(999.0, backend.accounts.getValue("306900000968").balance, 0.001)
    }

    /** FG4: in a store, a prize kept as a voucher is claimed from the menu to the wallet. */
    @Test
    fun aVoucherIsClaimedFromTheMenuToTheWallet() {
        openFreeGame("306900000969")
        FreeGameEndpoints.plays["306900000969"] = FreeGameEndpoints.Play(winnings = mutableListOf(
            mapOf("prize_id" to "FG1", "reward_id" to "R3", "date" to 0L, "level" to 1, "amount" to 2.0, "cashedout" to 0)))
        enterStoreForBets(activity)
        Screen.click(activity, "My winnings")
        Screen.await(activity, "Claim €2,00")
        Screen.click(activity, "Claim €2,00")
        Screen.await(activity, "Your winnings are in your wallet.")
        assertEquals(R.id.messageDialog, nav.currentDestination!!.id)
        assertEquals(22.0, backend.accounts.getValue("306900000969").balance, 0.001)
    }

    /** FG4: a voucher that would take the wallet past its limit (999 in it) is not claimed: the withdraw sheet is offered, and the whole balance withdrawn gives its barcode. */
    @Test
    fun aClaimOverTheWalletLimitOffersAWithdrawal() {
        openFreeGame("306900000970", balance = 999.0)
        FreeGameEndpoints.plays["306900000970"] = FreeGameEndpoints.Play(winnings = mutableListOf(
            mapOf("prize_id" to "FG1", "reward_id" to "R3", "date" to 0L, "level" to 1, "amount" to 2.0, "cashedout" to 0)))
        enterStoreForBets(activity)
        Screen.click(activity, "My winnings")
        Screen.click(activity, "Claim €2,00")
        Screen.await(activity, activity.getString(R.string.withdraw_title))
        assertEquals(R.id.withdrawDialog, nav.currentDestination!!.id)
        Screen.click(activity, activity.getString(R.string.withdraw_all_option))
        Screen.click(activity, activity.getString(R.string.withdraw_confirm))
        val voucher = Screen.awaitValue { WalletEndpoints.vouchers["306900000970"]?.singleOrNull() }
        Screen.awaitLaidOut(activity, voucher.id)
        assertEquals(R.id.cashOutBarcodeFragment, nav.currentDestination!!.id)
        assertEquals(0.0 to 999.0, backend.accounts.getValue("306900000970").balance to voucher.amount)
    }
}
