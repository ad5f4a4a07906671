package gr.dorberen.store.kino

import androidx.lifecycle.ViewModelProvider
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.domain.bets.entity.ISecure
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.bets.entity.KinoCouponType
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.lobby.logInFromLobby
import gr.dorberen.store.lobby.openLobby
import gr.dorberen.store.stores.enterStoreForBets
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.DrawsEndpoints
import gr.dorberen.store.stub.LobbyEndpoints
import gr.dorberen.store.ui.livedraw.KinoLiveDrawFragment
import gr.dorberen.store.ui.livedraw.KinoLiveDrawViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.BetRepository
import unnamed.KinoCouponAdapter

/** The live Kino draw (kinoResultsFragment), opened from the Kino lobby's draw bar, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class KinoLiveDrawTest {
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val nav = app.second

    @After
    fun resetClock() {
        DrawsEndpoints.clock = System::currentTimeMillis
    }

    /** A logged-in player in a store places a Kino coupon of [numbers], then opens the Kino lobby from the lobby. */
    private fun openKinoLobbyWithCoupon(msisdn: String, numbers: List<Int>) {
        val account = Backend.Account(msisdn, "Pass1!xy", "", null).also { it.balance = 5.0; backend.accounts[it.msisdn] = it }
        LobbyEndpoints.setups[account.msisdn] = LobbyEndpoints.defaultSetup(account) + mapOf("game_order" to listOf("KINO"))
        logInFromLobby(activity, nav, msisdn.removePrefix("30"))
        val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
        enterStoreForBets(activity)
        val bet = KinoBet(KinoCouponType.NORMAL).apply { this.numbers = numbers.toMutableList() }
        runBlocking { component.get(BetRepository::class.java).placeBet(OpapGame.KINO, ISecure(), bet, null) }
        openLobby(activity, nav)
        Screen.await(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        Screen.click(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        Screen.click(activity, activity.getString(R.string.no))
        Screen.click(activity, "Play")
        Screen.idleWhile(40, 25) { nav.currentDestination?.id != R.id.kinoLobbyFragment }
    }

    /** KN9: the draw bar's Kino countdown opens the live draw of the last draw: its number, its balls drawn on the board, and the player's coupon that played it. */
    @Test
    fun theDrawBarOpensTheLiveDrawWithItsNumbersAndThePlayersCoupon() {
        openKinoLobbyWithCoupon("306900000981", listOf(6, 16, 26))
        // the coupon plays the draw after the last one: five minutes on, that draw is the last, whose run the live draw shows
        DrawsEndpoints.clock = { System.currentTimeMillis() + 5 * 60_000L }
        val drawId = DrawsEndpoints.activeDraw("KINO")!! - 1
        Screen.click(activity, Screen.texts(activity).first { it.startsWith("KINO ") })
        Screen.idleWhile(40, 25) { nav.currentDestination?.id != R.id.kinoLiveDrawFragment }
        assertEquals(R.id.kinoLiveDrawFragment, nav.currentDestination!!.id)
        Screen.await(activity, drawId.toString())

        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        val screen = host.childFragmentManager.primaryNavigationFragment as KinoLiveDrawFragment
        val drawn = { ViewModelProvider(screen)[KinoLiveDrawViewModel::class.java].numbersLive.value.orEmpty().filter { it.isWinningDirectly.value }.map { it.number }.toSet() }
        val coupons = screen.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.betsRecyclerView).adapter as KinoCouponAdapter
        Screen.idleWhile(80, 25) { drawn().isEmpty() || coupons.currentList.none { it.betArea != null } }
        assertEquals(DrawsEndpoints.kinoNumbers(drawId).toSet(), drawn())
        assertEquals(listOf(listOf(6, 16, 26)), coupons.currentList.map { coupon -> coupon.betArea!!.numbers.map { it.number } })
    }
}
