package gr.dorberen.store.kino

import android.view.View
import androidx.lifecycle.ViewModelProvider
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
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.BetsEndpoints
import gr.dorberen.store.stub.DrawsEndpoints
import gr.dorberen.store.stub.MyBetsEndpoints
import gr.dorberen.store.stub.WalletEndpoints
import gr.dorberen.store.ui.livedraw.KinoLiveDrawFragment
import gr.dorberen.store.ui.livedraw.KinoLiveDrawViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import unnamed.BetRepository2
import unnamed.KinoCouponAdapter
import unnamed.formatAmountWithEuro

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
    private fun openKinoLobbyWithCoupon(msisdn: String, numbers: List<Int>) = openKinoLobby(backend, activity, nav, msisdn) {
        val bet = KinoBet(KinoCouponType.NORMAL).apply { this.numbers = numbers.toMutableList() }
        runBlocking { it.placeBet(OpapGame.KINO, ISecure(), bet, null) }
    }

    /** Five minutes on (the coupon's draw, the one after the last, being then the last), the draw bar's Kino countdown opens the live draw; returns that draw's id. */
    private fun openLiveDraw(): Long {
        DrawsEndpoints.clock = { System.currentTimeMillis() + 5 * 60_000L }
        val drawId = DrawsEndpoints.activeDraw("KINO")!! - 1
        Screen.click(activity, Screen.awaitValue { Screen.texts(activity).firstOrNull { it.startsWith("KINO ") } })
        Screen.idleWhile(40, 25) { nav.currentDestination?.id != R.id.kinoLiveDrawFragment }
        assertEquals(R.id.kinoLiveDrawFragment, nav.currentDestination!!.id)
        Screen.await(activity, drawId.toString())
        return drawId
    }

    /** KN9: the draw bar's Kino countdown opens the live draw of the last draw: its number, its balls drawn on the board, and the player's coupon that played it. */
    @Test
    fun theDrawBarOpensTheLiveDrawWithItsNumbersAndThePlayersCoupon() {
        openKinoLobbyWithCoupon("306900000981", listOf(6, 16, 26))
        val drawId = openLiveDraw()

        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        val screen = host.childFragmentManager.primaryNavigationFragment as KinoLiveDrawFragment
        val drawn = { ViewModelProvider(screen)[KinoLiveDrawViewModel::class.java].numbersLive.value.orEmpty().filter { it.isWinningDirectly.value }.map { it.number }.toSet() }
        val coupons = screen.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.betsRecyclerView).adapter as KinoCouponAdapter
        Screen.idleWhile(80, 25) { drawn().isEmpty() || coupons.currentList.none { it.betArea != null } }
        assertEquals(DrawsEndpoints.kinoNumbers(drawId).toSet(), drawn())
        assertEquals(listOf(listOf(6, 16, 26)), coupons.currentList.map { coupon -> coupon.betArea!!.numbers.map { it.number } })
    }

    /** The player's coupon of [numbers] wins €12,50 at the stand-in, the device's bets learn it, and the live draw opens; returns the coupon's serial. */
    private fun openLiveDrawWithWinningCoupon(msisdn: String, numbers: List<Int>): String {
        openKinoLobbyWithCoupon(msisdn, numbers)
        val serial = BetsEndpoints.placed.getValue(msisdn).last()
        MyBetsEndpoints.winnings[serial] = 12.5
        // the Kino lobby's My bets header refreshes the device's bets: the coupon is now winning
        Screen.awaitValue { activity.findViewById<View>(R.id.myBetsHeader) }.performClick()
        val bets = (activity.application as StoreApplication).generatedComponent().let { (it as StoreComponent).get(BetRepository2::class.java) }
        val winning = listOf(BetStatusType.WINNING, BetStatusType.WINNING_NEEDS_CLAIM, BetStatusType.WINNING_NEEDS_AUTH, BetStatusType.WINNING_CANNOT_PAY)
        Screen.idleWhile(80, 25) { runBlocking { bets.getBetsByStatus(OpapGame.KINO, winning).first() }.isEmpty() }
        openLiveDraw()
        return serial
    }

    /** KN9: a coupon that won in the draw offers its claim; the claim sheet's deposit puts the winnings in the wallet. */
    @Test
    fun aWinningCouponsClaimDepositsItsWinnings() {
        val msisdn = "306900000982"
        val serial = openLiveDrawWithWinningCoupon(msisdn, listOf(7, 17, 27))
        Screen.click(activity, activity.getString(R.string.bets_cta_claim_price, 12.5.formatAmountWithEuro()))
        Screen.await(activity, activity.getString(R.string.CLAIM_TITLE_SMALL))
        Screen.click(activity, activity.getString(R.string.claim_confirm))
        Screen.await(activity, activity.getString(R.string.claim_success_message, "€12,50"))
        assertEquals(true, serial in WalletEndpoints.claimed)
        assertEquals(5.0 - 0.5 + 12.5, backend.accounts.getValue(msisdn).balance, 0.0)
    }

    /** Runs the main looper and its clock in short steps (the live draw's board draws a frame at each) until [done], 2 s at most. */
    private fun settle(done: () -> Boolean) = repeat(80) { if (!done()) { ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS); Thread.sleep(10) } }

    /** KN9: a winning coupon's replay in the live draw goes through the place-bet sheet to the stand-in as a new wager. */
    @Test
    fun aCouponsReplayIsPlacedAsANewWager() {
        val msisdn = "306900000984"
        openLiveDrawWithWinningCoupon(msisdn, listOf(9, 19, 29))
        Screen.click(activity, activity.getString(R.string.bets_cta_play_cost, 0.5.formatAmountWithEuro()))
        settle { R.id.placeBetDialog == nav.currentDestination?.id && "0.5" in Screen.texts(activity) }
        Screen.click(activity, "0.5")
        Screen.awaitValue { BetsEndpoints.placed[msisdn]?.takeIf { it.size == 2 } }
        settle { nav.currentDestination?.id == R.id.findSuccessFragment }
        assertEquals(R.id.findSuccessFragment, nav.currentDestination!!.id)
        assertEquals(2 to 4.0, BetsEndpoints.placed.getValue(msisdn).size to backend.accounts.getValue(msisdn).balance)
    }

    /**
     * KN9: the claim sheet's store option shows the coupon's barcode; a claim past the wallet limit offers a withdrawal,
     * which cashes the wallet out as a voucher.
     */
    @Test
    fun aCouponsBarcodeAndAWithdrawal() {
        val msisdn = "306900000983"
        val serial = openLiveDrawWithWinningCoupon(msisdn, listOf(8, 18, 28))
        val claim = activity.getString(R.string.bets_cta_claim_price, 12.5.formatAmountWithEuro())

        Screen.click(activity, claim)
        Screen.click(activity, activity.getString(R.string.AGENT_BUTTON_SMALL))
        Screen.click(activity, activity.getString(R.string.claim_confirm))
        settle { Screen.texts(activity).any { it.startsWith(serial) } }
        assertEquals(R.id.betBarcodeDialog, nav.currentDestination!!.id)
        assertTrue(Screen.texts(activity).any { it.startsWith(serial) })
        nav.popBackStack()

        val account = backend.accounts.getValue(msisdn).also { it.balance = WalletEndpoints.WALLET_LIMIT - 5.0 }
        Screen.click(activity, claim)
        Screen.click(activity, activity.getString(R.string.claim_confirm))
        settle { nav.currentDestination?.id == R.id.walletLimitExceededDialog }
        Screen.click(activity, activity.getString(R.string.claim_wallet_limit_withdraw))
        Screen.click(activity, activity.getString(R.string.claim_confirm))
        settle { nav.currentDestination?.id == R.id.withdrawDialog }
        Screen.click(activity, activity.getString(R.string.withdraw_all_option))
        Screen.click(activity, activity.getString(R.string.withdraw_confirm))
        settle { WalletEndpoints.vouchers[msisdn]?.singleOrNull()?.let { v -> Screen.texts(activity).any { it == v.id } } == true }
        assertEquals(R.id.withdrawVoucherDialog, nav.currentDestination!!.id)
        assertEquals(0.0 to WalletEndpoints.WALLET_LIMIT - 5.0, account.balance to WalletEndpoints.vouchers.getValue(msisdn).single().amount)
    }
}
