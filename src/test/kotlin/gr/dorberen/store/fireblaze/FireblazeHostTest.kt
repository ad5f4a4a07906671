package gr.dorberen.store.fireblaze

import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navOptions
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.domain.bets.entity.BetStatusType
import gr.dorberen.store.data.fireblaze.model.FireblazeBoard
import gr.dorberen.store.data.fireblaze.model.FireblazeDraws
import gr.dorberen.store.data.fireblaze.model.FireblazePanel
import gr.dorberen.store.data.fireblaze.model.FireblazeWager
import gr.dorberen.store.domain.bets.entity.ISecure
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.framework.db.AppDatabase
import gr.dorberen.store.framework.db.entity.bet.BetEntity
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.lobby.logInFromLobby
import gr.dorberen.store.stores.enterStore
import gr.dorberen.store.stores.enterStoreForBets
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.BetsEndpoints
import gr.dorberen.store.stub.LobbyEndpoints
import gr.dorberen.store.ui.fireblaze.play.livedraw.viewmodel.FireblazeLiveDrawViewModel
import gr.dorberen.store.ui.fireblaze.play.summary.viewModel.FireblazeBetSummaryViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import unnamed.BetRepository
import unnamed.FireblazePlayLobbyNavHost

/** The Fireblaze lobby (fireblazeLobbyFragment, its Compose FireblazeLobbyNavHost) opened from the lobby's tile, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FireblazeHostTest {
    private val backend = Backend.start().also { Screen.idle() }
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val nav = app.second

    /**
     * A logged-in player (with the bets [place] places, in a store) taps Fireblaze, the lobby's first game, and lands on the Fireblaze lobby, or on one of
     * [landing] that the lobby opens at once.
     */
    private fun openFireblaze(msisdn: String, landing: Set<Int> = setOf(R.id.fireblazeLobbyFragment), place: (BetRepository) -> Unit = {}) {
        val account = Backend.Account(msisdn, "Pass1!xy", "", null).also { it.balance = 50.0; backend.accounts[it.msisdn] = it }
        LobbyEndpoints.setups[account.msisdn] = LobbyEndpoints.defaultSetup(account) + mapOf("game_order" to listOf("FIREBLAZE", "KINO"))
        logInFromLobby(activity, nav, msisdn.removePrefix("30"))
        enterStoreForBets(activity)
        place(((activity.application as StoreApplication).generatedComponent() as StoreComponent).get(BetRepository::class.java))
        nav.navigate(R.id.dashboard_graph, null, navOptions { popUpTo(R.id.dashboard_graph) { inclusive = true } })
        Screen.await(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        Screen.click(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        Screen.click(activity, activity.getString(R.string.no))
        Screen.click(activity, "Play")
        Screen.idleWhile(40, 25) { nav.currentDestination?.id !in landing }
        assertTrue(nav.currentDestination!!.id in landing)
    }

    /** FB1: the lobby's Fireblaze tile opens the Fireblaze lobby: the balance and its bar. */
    @Test
    fun theTileOpensTheLobby() {
        openFireblaze("306900020001")
        Screen.awaitLaidOut(activity, "My bets")
        assertTrue(Screen.texts(activity).containsAll(listOf("€50,00", "Statistics", "Draws", "New bet", "Info")))
    }

    /**
     * FB2/FB3: the bar's New bet opens the play lobby on its bet builder; numbers picked there make an area that the
     * bet summary lists (its New area leads back to the builder, where that game type is taken), and the summary's total places it through the lobby
     * fragment's place-bet sheet at the stand-in, in a store.
     */
    @Test
    fun newBetBuildsAnAreaThatIsPlaced() {
        openFireblaze("306900020004")
        Screen.awaitLaidOut(activity, "New bet")
        Screen.click(activity, "New bet")
        Screen.awaitLaidOut(activity, "Game type 1")
        Screen.click(activity, "23")
        Screen.click(activity, "Place bet €0,50")
        Screen.awaitLaidOut(activity, "New area")
        assertTrue(Screen.texts(activity).containsAll(listOf("Game type 1 area", "23", "Consecutive draws", "Total €0,50")))
        Screen.click(activity, "New area")
        Screen.awaitLaidOut(activity, "Close")
        assertFalse(Screen.isEnabled(activity, "Game type 1"))
        Screen.click(activity, "Close")
        Screen.awaitLaidOut(activity, "Total €0,50")
        enterStore(activity)
        Screen.click(activity, "Total €0,50")
        Screen.awaitLaidOut(activity, activity.getString(R.string.placeBetTitleNoVouchers))
        Screen.click(activity, "0.5")
        Screen.awaitValue { BetsEndpoints.placed["306900020004"]?.takeIf { it.isNotEmpty() } }
        assertEquals(49.5, backend.accounts.getValue("306900020004").balance, 0.001)
    }

    /**
     * FB3: an area's edit on the bet summary opens the bet builder, also where the summary is the play lobby's first
     * screen with no builder under it (a bet loaded into the summary, as the play lobby opens on four areas). The
     * summary is shown in FireblazePlayLobbyNavHost over the lobby's view models; its edit is an icon with no text.
     */
    @Test
    fun anAreaEditedOnTheSummaryOpensTheBuilder() {
        val summary = ViewModelProvider(activity)[FireblazeBetSummaryViewModel::class.java]
        val liveDraw = ViewModelProvider(activity)[FireblazeLiveDrawViewModel::class.java]
        val board = FireblazeBoard(1, 1, 1, listOf(FireblazePanel(selection = listOf(3, 7), quickPick = false)))
        summary.loadWager(FireblazeWager(listOf(board), FireblazeDraws(1, null, null, null, null), 0.5, null, null))
        activity.setContent { FireblazePlayLobbyNavHost(rememberNavController(), summary, liveDraw, {}, {}, {}, {}) }
        Screen.awaitLaidOut(activity, "Game type 1 area")
        Screen.clickUntitled(activity)
        Screen.awaitLaidOut(activity, "Place bet")
    }

    /** FB5: the bar's bets item opens the player's Fireblaze bets, under the game's countdown. */
    @Test
    fun theBarOpensTheBets() {
        openFireblaze("306900020002")
        Screen.awaitLaidOut(activity, "My bets")
        Screen.click(activity, "My bets")
        Screen.awaitLaidOut(activity, activity.getString(R.string.fireblaze_bets_title))
        assertTrue(Screen.texts(activity).containsAll(listOf("€50,00", "Next draw in", "Winning bets: 0")))
    }

    /** FB5: the bets' history heads its first day's bets with the day's date ("dd MMMM"), as it heads every later day. */
    @Test
    fun theHistoryHeadsItsFirstDayWithItsDate() {
        val board = FireblazeBoard(1, 1, 1, listOf(FireblazePanel(selection = listOf(3, 7), quickPick = false)))
        val wager = FireblazeWager(listOf(board), FireblazeDraws(1, null, null, null, null), 0.5, null, null)
        openFireblaze("306900020005") { runBlocking { it.placeBet(OpapGame.FIREBLAZE, ISecure(), wager, null) } }
        Screen.awaitLaidOut(activity, "Replay")
        Screen.click(activity, "My bets")
        Screen.awaitLaidOut(activity, activity.getString(R.string.fireblaze_bets_title))
        val day = Regex("\\d{2} \\p{L}+")
        Screen.idleWhile(40, 25) { Screen.texts(activity).none { day.matches(it) } }
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).any { day.matches(it) })
    }

    /** FB8/FB1: a Fireblaze bet in the lobby's latest bets is replayed through the lobby fragment's place-bet sheet at the stand-in, in a store. */
    @Test
    fun aLatestBetIsReplayed() {
        val board = FireblazeBoard(1, 1, 1, listOf(FireblazePanel(selection = listOf(3, 7), quickPick = false)))
        val wager = FireblazeWager(listOf(board), FireblazeDraws(1, null, null, null, null), 0.5, null, null)
        openFireblaze("306900020003") { runBlocking { it.placeBet(OpapGame.FIREBLAZE, ISecure(), wager, null) } }
        Screen.awaitLaidOut(activity, "Replay")
        enterStore(activity)
        Screen.click(activity, "Replay")
        Screen.awaitLaidOut(activity, activity.getString(R.string.placeBetTitleNoVouchers))
        Screen.click(activity, "0.5")
        Screen.awaitValue { BetsEndpoints.placed["306900020003"]?.takeIf { it.size == 2 } }
        assertEquals(49.0, backend.accounts.getValue("306900020003").balance, 0.001)
    }

    /** FB1: a bet missing on this device, counted once the lobby's open bets are in (after its first composition), opens the missing bets sheet. */
    @Test
    fun aMissingBetOpensTheMissingBetsSheet() {
        openFireblaze("306900020006", setOf(R.id.fireblazeLobbyFragment, R.id.missingBetsDestination)) {
            val dao = ((activity.application as StoreApplication).generatedComponent() as StoreComponent).get(AppDatabase::class.java).getBetDao()
            runBlocking {
                withContext(Dispatchers.IO) {
                    dao.insertBets(BetEntity(gameId = OpapGame.KINO.gameName, date = System.currentTimeMillis(), firstDrawNumber = null, lastDrawNumber = null,
                        barcode = "m1ssing0000000000000000000020006", bet = null, betStatus = BetStatusType.OPAP_STORE_MISSING_BET, isFavorite = null))
                }
            }
        }
        Screen.await(activity, activity.getString(R.string.missing_bets_title))
    }
}
