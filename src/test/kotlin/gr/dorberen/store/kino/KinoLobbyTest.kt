package gr.dorberen.store.kino

import gr.dorberen.store.stores.enterStoreForBets
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.domain.bets.entity.BetStatusType
import gr.dorberen.store.domain.bets.entity.ISecure
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.bets.entity.KinoCouponType
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.lobby.logInFromLobby
import gr.dorberen.store.lobby.openLobby
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.BetsEndpoints
import gr.dorberen.store.stub.LobbyEndpoints
import gr.dorberen.store.ui.play.selections.KinoSelectionsFragment
import gr.dorberen.store.ui.play.selections.view.area.KinoNumbersStatisticsView
import gr.dorberen.store.ui.play.selections.view.system.SystemAreaView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import unnamed.GetLatestBetsCountUseCase
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import gr.dorberen.store.framework.db.entity.bet.BetEntity
import gr.dorberen.store.framework.db.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.GameCell
import unnamed.SystemsBoardItem
import unnamed.BetRepository
import unnamed.BetRepository2
import unnamed.WagerDetails
import unnamed.formatAmountWithEuro

/** The Kino lobby (kinoLobbyFragment) opened from the lobby, against the stand-in. */
/** A logged-in player (the msisdn's account, with the bets [place] places) taps Kino on the lobby and lands on the Kino lobby. */
fun openKinoLobby(backend: Backend, activity: AppActivity, nav: NavController, msisdn: String, place: (BetRepository) -> Unit = {}) {
    val account = Backend.Account(msisdn, "Pass1!xy", "", null).also { it.balance = 5.0; backend.accounts[it.msisdn] = it }
    LobbyEndpoints.setups[account.msisdn] = LobbyEndpoints.defaultSetup(account) + mapOf("game_order" to listOf("KINO"))
    logInFromLobby(activity, nav, msisdn.removePrefix("30"))
    val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
    enterStoreForBets(activity)
    place(component.get(BetRepository::class.java))
    openLobby(activity, nav)
    // the lobby's prompts first: a non-member's join prompt (LB2), the advertising id
    Screen.await(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
    Screen.click(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
    Screen.click(activity, activity.getString(R.string.no))
    Screen.click(activity, "Play")
    Screen.idleWhile(40, 25) { nav.currentDestination?.id != R.id.kinoLobbyFragment }
}

@RunWith(RobolectricTestRunner::class)
class KinoLobbyTest {
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val nav = app.second

    private fun openKinoLobby(msisdn: String, place: (BetRepository) -> Unit = {}) {
        openKinoLobby(backend, activity, nav, msisdn, place)
        assertEquals(R.id.kinoLobbyFragment, nav.currentDestination!!.id)
    }

    /** LB1/KN1: a logged-in player's Kino tap on the lobby opens the Kino lobby, whose latest bets offer the bet placed through the stand-in for its cost. */
    @Test
    fun aKinoTapOpensItsLobbyWithTheLatestBet() {
        val bet = KinoBet(KinoCouponType.NORMAL).apply { numbers = mutableListOf(6, 16, 26) }
        var placed: WagerDetails? = null
        openKinoLobby("306900000951") { placed = runBlocking { it.placeBet(OpapGame.KINO, ISecure(), bet, null) } }
        Screen.awaitLaidOut(activity, activity.getString(R.string.replayBetWithAmount, placed!!.let { it.cost + it.discount }.formatAmountWithEuro()))
    }

    /** KN1: the Kino lobby's latest-bets count (its new-bet tooltip) counts Kino's bets alone: a Powerspin bet on this device leaves Kino's at none. */
    @Test
    fun theLatestBetsCountIsTheGamesOwn() {
        val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
        val dao = component.get(AppDatabase::class.java).getBetDao()
        runBlocking {
            component.get(BetRepository2::class.java).deleteAllBets()
            withContext(Dispatchers.IO) {
                dao.insertBets(BetEntity(gameId = OpapGame.POWERSPIN.gameName, date = System.currentTimeMillis(), firstDrawNumber = null, lastDrawNumber = null,
                    barcode = "p0werspin00000000000000000000955", bet = null, betStatus = BetStatusType.PENDING, isFavorite = null))
            }
            val latest = component.get(GetLatestBetsCountUseCase::class.java)
            assertEquals(0L to 1L, latest.getLatestBetsCount(OpapGame.KINO.gameName) to latest.getLatestBetsCount(OpapGame.POWERSPIN.gameName))
        }
    }

    /** KN1: the action bar's past draws open Kino's past draws (draws_graph for Kino's game id). */
    @Test
    fun theActionBarOpensKinosPastDraws() {
        openKinoLobby("306900000952")
        Screen.click(activity, activity.getString(R.string.kino_nav_past_draws))
        Screen.await(activity, activity.getString(R.string.past_draws_title))
        assertEquals(R.id.pastDrawsFragment to OpapGame.KINO.gameId, nav.currentDestination!!.id to nav.currentBackStackEntry!!.arguments!!.getString("gameId"))
    }

    /** KN1: on a device that holds none of the player's Kino bets, the Kino lobby takes the player's open Kino wagers from the stand-in as bets still to fetch. */
    @Test
    fun aNewDeviceGetsThePlayersOpenWagers() {
        lateinit var bets: BetRepository2
        openKinoLobby("306900000953") {
            runBlocking { it.placeBet(OpapGame.KINO, ISecure(), KinoBet(KinoCouponType.NORMAL).apply { numbers = mutableListOf(7, 17) }, null) }
            bets = (activity.application as StoreApplication).generatedComponent().let { c -> (c as StoreComponent).get(BetRepository2::class.java) }
            runBlocking { bets.deleteAllBets() }
        }
        val newDevice = { runBlocking { bets.getBetsByStatus(OpapGame.KINO, listOf(BetStatusType.OPAP_STORE_NEW_DEVICE)).first().map { it.barcode } } }
        Screen.idleWhile(40, 25) { newDevice().isEmpty() }
        assertEquals(BetsEndpoints.placed.getValue("306900000953"), newDevice())
    }

    /** KN2/KN3: the action bar's new bet opens the play section (playFragment) on its numbers tab; three numbers tapped there are placed through the stand-in with the place-bet sheet's (BT6) button. */
    @Test
    fun theNewBetOpensThePlaySectionWhereTappedNumbersArePlaced() {
        openKinoLobby("306900000954")
        Screen.click(activity, activity.getString(R.string.kino_nav_play))
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        val tab = { host.childFragmentManager.primaryNavigationFragment?.childFragmentManager?.findFragmentById(R.id.playNavHostFragment)?.childFragmentManager?.primaryNavigationFragment }
        Screen.idleWhile(80, 25) { tab() !is KinoSelectionsFragment }
        assertEquals(R.id.playFragment, nav.currentDestination!!.id)
        val view = (tab() as Fragment).requireView()
        val board = view.findViewById<KinoNumbersStatisticsView>(R.id.statisticsKinoView)
        listOf(3, 14, 27).forEach { n ->
            val cell = board.numbers.first { it.number == n }.rect
            board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, cell.exactCenterX(), cell.exactCenterY(), 0))
        }
        view.findViewById<Button>(R.id.placeBetButton).performClick()
        // the place-bet sheet, in the store the app found: its button shows the cost (0.5 for three numbers) and answers "place"
        Screen.awaitLaidOut(activity, activity.getString(R.string.placeBetTitleNoVouchers))
        Screen.awaitLaidOut(activity, activity.getString(R.string.inStoreMessage))
        Screen.click(activity, "0.5")
        Screen.idleWhile(80, 25) { BetsEndpoints.placed["306900000954"].isNullOrEmpty() }
        assertEquals(1 to 4.5, BetsEndpoints.placed.getValue("306900000954").size to backend.accounts.getValue("306900000954").balance)
    }

    /** KN2: cells handed to the numbers board after it was laid out (data that comes later) are placed: each gets its bounds to be drawn and tapped in. */
    @Test
    fun theNumbersBoardPlacesCellsSetAfterItsLayout() {
        val board = KinoNumbersStatisticsView(activity, null)
        activity.addContentView(board, ViewGroup.LayoutParams(400, 200))
        Screen.awaitValue { board.width.takeIf { it > 0 } }
        val cells = (1..20).map { GameCell(it, "$it") }
        board.numbers = cells
        Screen.awaitValue { cells.first().rect.takeUnless { it.isEmpty } }
        assertTrue(cells.none { it.rect.isEmpty })
    }

    /** KN2: systems handed to the systems board after it was laid out are placed: each gets its bounds to be drawn and tapped in. */
    @Test
    fun theSystemsBoardPlacesSystemsSetAfterItsLayout() {
        val board = SystemAreaView(activity, null)
        activity.addContentView(board, ViewGroup.LayoutParams(400, 40))
        Screen.awaitValue { board.width.takeIf { it > 0 } }
        val systems = (3..12).map { SystemsBoardItem(it, "$it") }
        board.systems = systems
        Screen.awaitValue { systems.first().bounds.takeUnless { it.isEmpty } }
        assertTrue(systems.none { it.bounds.isEmpty })
    }

    /** KN2: systems that take two rows sit in the board's middle: as much room above the first row as below the last. */
    @Test
    fun theSystemsBoardCentresAllItsRows() {
        val board = SystemAreaView(activity, null)
        activity.addContentView(board, ViewGroup.LayoutParams(400, 200))
        Screen.awaitValue { board.width.takeIf { it > 0 } }
        val systems = (1..12).map { SystemsBoardItem(it, "$it") }
        board.systems = systems
        Screen.awaitValue { systems.first().bounds.takeUnless { it.isEmpty } }
        assertEquals(systems.first().bounds.top, board.height - systems.last().bounds.bottom)
    }
}
