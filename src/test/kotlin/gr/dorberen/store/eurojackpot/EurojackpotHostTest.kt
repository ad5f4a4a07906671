package gr.dorberen.store.eurojackpot

import androidx.navigation.navOptions
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.domain.bets.entity.ISecure
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotColumn
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotCoupon
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.lobby.logInFromLobby
import gr.dorberen.store.stores.enterStore
import gr.dorberen.store.stores.enterStoreForBets
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.BetsEndpoints
import gr.dorberen.store.stub.LobbyEndpoints
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.BetRepository
import unnamed.formatMillis
import java.time.LocalDate
import java.time.ZoneOffset

/** The Eurojackpot lobby (eurojackpotLobbyFragment, its Compose graph) opened from the lobby's tile, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class EurojackpotHostTest {
    // Screen first: its policy (endless animations cancelled) goes on the recomposer that the activity's window makes
    // then, which the quick play sheet's composition also runs on
    private val backend = Backend.start().also { Screen.idle() }
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val nav = app.second

    /** A logged-in player (with the bets [place] places, in a store) taps Eurojackpot, the lobby's first game, and lands on the Eurojackpot lobby. */
    private fun openEurojackpot(msisdn: String, place: (BetRepository) -> Unit = {}) {
        val account = Backend.Account(msisdn, "Pass1!xy", "", null).also { it.balance = 50.0; backend.accounts[it.msisdn] = it }
        LobbyEndpoints.setups[account.msisdn] = LobbyEndpoints.defaultSetup(account) + mapOf("game_order" to listOf("EUROJACKPOT", "KINO"))
        logInFromLobby(activity, nav, msisdn.removePrefix("30"))
        val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
        enterStoreForBets(activity)
        place(component.get(BetRepository::class.java))
        // the lobby again, now with the player's games (Eurojackpot first)
        nav.navigate(R.id.dashboard_graph, null, navOptions { popUpTo(R.id.dashboard_graph) { inclusive = true } })
        Screen.await(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        Screen.click(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        Screen.click(activity, activity.getString(R.string.no))
        Screen.click(activity, "Play")
        Screen.idleWhile(40, 25) { nav.currentDestination?.id != R.id.eurojackpotLobbyFragment }
        assertEquals(R.id.eurojackpotLobbyFragment, nav.currentDestination!!.id)
    }

    /** The lobby's bar item [item] (New slip: the play screen). */
    private fun openFromBar(item: String, shows: String) {
        Screen.awaitLaidOut(activity, item)
        Screen.click(activity, item)
        Screen.awaitLaidOut(activity, shows)
    }

    /** EJ1/EJ2: the lobby's Eurojackpot tile opens the Eurojackpot lobby: the balance, the banner's next draw (the stand-in's, daily at midnight UTC), its bets' tabs and bar. */
    @Test
    fun theTileOpensTheLobby() {
        openEurojackpot("306900002001")
        val day = 24 * 60 * 60_000L
        Screen.awaitLaidOut(activity, ((System.currentTimeMillis() / day + 1) * day).formatMillis("EEEE HH:mm"))
        Screen.awaitLaidOut(activity, "Latest bets")
        assertTrue(Screen.texts(activity).containsAll(listOf("€50,00", "Favourites", "New slip")))
    }

    /** EJ3/EJ1: a new slip's quick pick fills a column, whose coupon (2.5 a column a draw) is placed through the place-bet sheet at the stand-in, in a store; the slip is emptied after. */
    @Test
    fun aQuickPickedColumnIsPlaced() {
        openEurojackpot("306900002002")
        openFromBar("New slip", "Quick pick")
        Screen.click(activity, "Quick pick")
        Screen.awaitLaidOut(activity, "€2,50")
        enterStore(activity)
        Screen.click(activity, "Columns 1")
        Screen.awaitLaidOut(activity, activity.getString(R.string.placeBetTitleNoVouchers))
        Screen.click(activity, "2.5")
        Screen.awaitValue { BetsEndpoints.placed["306900002002"] }
        assertEquals(1 to 47.5, BetsEndpoints.placed.getValue("306900002002").size to backend.accounts.getValue("306900002002").balance)
        Screen.awaitLaidOut(activity, "€47,50")
        assertTrue("€2,50" !in Screen.texts(activity))
    }

    /** EJ4/EJ2: a Eurojackpot bet the player placed shows in the lobby's latest bets, and under the bets' open tab (the bar's history item). */
    @Test
    fun aPlacedBetShowsInTheBets() {
        val column = EurojackpotColumn().apply { normalNumbers = mutableListOf(1, 2, 3, 4, 5); specialNumbers = mutableListOf(6, 7); calculateCost() }
        val coupon = EurojackpotCoupon(columns = mutableListOf(column)).apply { calculateCost() }
        openEurojackpot("306900002005") { runBlocking { it.placeBet(OpapGame.EUROJACKPOT, ISecure(), coupon, null) } }
        Screen.awaitLaidOut(activity, "1 2 3 4 5  +  6 7")
        openFromBar("History", "Open")
        Screen.click(activity, "Open")
        Screen.awaitLaidOut(activity, "€2,50, 1 draws")
        assertTrue(Screen.texts(activity).contains("1 2 3 4 5  +  6 7"))
    }

    /** EJ5: the bar's draws item lists Eurojackpot's past draws from the stand-in (the latest first); a tapped draw shows its details with its numbers. */
    @Test
    fun theBarOpensThePastDraws() {
        openEurojackpot("306900002003")
        val day = 24 * 60 * 60_000L
        val last = ((System.currentTimeMillis() - LocalDate.of(2026, 1, 1).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()) / day).toString()
        openFromBar(activity.getString(R.string.drawWinnersNavTitle), last)
        // the row's drawn numbers, after its number and its day
        val numbers = Screen.texts(activity).let { it[it.indexOf(last) + 2] }.split(" ")
        Screen.click(activity, last)
        Screen.awaitLaidOut(activity, activity.getString(R.string.totalColumnsPlayed, "").trim())
        assertTrue(Screen.texts(activity).containsAll(numbers))
    }

    /** EJ7: the play screen's draws value opens the consecutive draws sheet; the options chosen there add up to the slip's draws. */
    @Test
    fun theConsecutiveDrawsSheetSetsTheDraws() {
        openEurojackpot("306900002004")
        openFromBar("New slip", "Quick pick")
        Screen.click(activity, "1")
        Screen.awaitLaidOut(activity, "12")
        Screen.click(activity, "4")
        Screen.click(activity, "10")
        Screen.awaitLaidOut(activity, "14")
    }

    /** EJ2: the lobby's quick plays come from the stand-in; a tapped one fills the quick play sheet (its two columns, its four draws), placed through the place-bet sheet. */
    @Test
    fun aQuickPlayIsPlaced() {
        openEurojackpot("306900002006")
        Screen.awaitLaidOut(activity, "Play system 34")
        Screen.click(activity, "Play 2 columns")
        Screen.awaitLaidOut(activity, "Columns 2")
        enterStore(activity)
        Screen.click(activity, "Columns 2")
        Screen.awaitLaidOut(activity, activity.getString(R.string.placeBetTitleNoVouchers))
        Screen.click(activity, "20.0")
        Screen.awaitValue { BetsEndpoints.placed["306900002006"] }
        assertEquals(30.0, backend.accounts.getValue("306900002006").balance, 0.001)
    }

    /** EJ6: the bar's last item (it has no route) opens the info sheet: its title and its three sections, the second (HTML) named by DefaultSettings's resources. */
    @Test
    fun theBarOpensTheInfo() {
        openEurojackpot("306900002007")
        openFromBar(activity.getString(R.string.routeScreenTitle), activity.getString(R.string.eurojackpot_info_title))
        Screen.awaitLaidOut(activity, "3. Draws")
        assertTrue(Screen.texts(activity).containsAll(listOf("1. Fill a column", "2. Play a system")))
    }

    /** EJ1: a bet that the stand-in refuses (the balance spent meanwhile) is not placed: the lobby says why, and the slip keeps its column. */
    @Test
    fun aBetOverTheBalanceIsRefused() {
        openEurojackpot("306900002008")
        openFromBar("New slip", "Quick pick")
        Screen.click(activity, "Quick pick")
        Screen.awaitLaidOut(activity, "€2,50")
        enterStore(activity)
        Screen.click(activity, "Columns 1")
        Screen.awaitLaidOut(activity, activity.getString(R.string.placeBetTitleNoVouchers))
        backend.accounts.getValue("306900002008").balance = 1.0
        Screen.click(activity, "2.5")
        Screen.awaitLaidOut(activity, activity.getString(R.string.insufficientBalanceError))
        assertTrue(BetsEndpoints.placed["306900002008"].isNullOrEmpty() && "€2,50" in Screen.texts(activity))
    }
}
