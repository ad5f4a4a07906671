package gr.dorberen.store.bets

import gr.dorberen.store.stores.enterStoreForBets
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.domain.ApiCustomException
import gr.dorberen.store.domain.bets.entity.BetStatusType
import gr.dorberen.store.domain.bets.entity.ISecure
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.bets.entity.KinoCouponType
import gr.dorberen.store.domain.betting.play.entity.LoyaltyVoucherType
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.domain.betting.play.entity.PlaceBetVoucherSelection
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.framework.db.AppDatabase
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.BetsEndpoints
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.stub.FindSuccessEndpoints
import android.content.SharedPreferences
import java.util.Collections
import kotlinx.coroutines.flow.first
import unnamed.LoyaltySetupBroadcast
import unnamed.OperationResult2
import unnamed.PlaceBetUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.BetRepository
import unnamed.PersistentCookieStore

/**
 * Placing a bet (KN3, PS1, EJ1 through PlaceBetUseCase) through the app's BetRepository and the
 * wager service of the stand-in, signed in and in a store.
 */
@RunWith(RobolectricTestRunner::class)
class PlaceBetTest {
    private val backend = Backend.start()
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
    private val bet = KinoBet(KinoCouponType.NORMAL).apply { numbers = mutableListOf(3, 14, 27); consecutiveDraws = 2 }

    /** The account signed in through the app's cookie jar, in store 1001 (in front of any runBlocking: the app's store state comes on the main looper). */
    private fun signedIn(msisdn: String, balance: Double): BetRepository {
        backend.accounts[msisdn] = Backend.Account(msisdn, "pw", "", null).also { it.balance = balance }
        backend.sessions["bets-$msisdn"] = msisdn
        val url = backend.url.toHttpUrl()
        component.get(PersistentCookieStore::class.java).saveFromResponse(url, listOf(Cookie.parse(url, "SESSION=bets-$msisdn")!!))
        enterStoreForBets(activity)
        return component.get(BetRepository::class.java)
    }

    @Test
    fun aKinoBetIsPaidAndKeptAsPending() {
        val repository = signedIn("306900000401", 5.0)
        val placed = runBlocking { repository.placeBet(OpapGame.KINO, ISecure(listOf(11L, 22L), listOf(42, 7)), bet, PlaceBetOptions(true, null)) }
        assertEquals(1.0, placed.cost, 0.0)
        assertEquals(4.0, backend.accounts.getValue("306900000401").balance, 0.0)
        // the serial number, the random numbers, the wager's check code: 57 characters
        val serial = BetsEndpoints.placed.getValue("306900000401").single()
        assertEquals(serial + "00000000420000000007" + BetsEndpoints.crc(serial).toString().padStart(5, '0'), placed.barcode)
        val kept = runBlocking { withContext(Dispatchers.IO) { component.get(AppDatabase::class.java).getBetDao().getBetsByBarcode(placed.barcode).single() } }
        assertEquals(BetStatusType.PENDING to true, kept.betStatus to kept.isFavorite)
    }

    /** Through PlaceBetUseCase: the placed slip is looked up (find success) and opens the member's daily reward. */
    @Test
    fun theUseCasePlacesAndLooksUpTheSlip() {
        component.get(SharedPreferences::class.java).edit().putString("PREFS_MSISDN", "306900000403").commit()
        signedIn("306900000403", 5.0)
        val useCase = component.get(PlaceBetUseCase::class.java)
        backend.accounts.getValue("306900000403").loyalty = true
        assertEquals(OperationResult2.SUCCESS, runBlocking { useCase.placeBet(OpapGame.KINO, bet, null) })
        assertEquals(BetsEndpoints.placed.getValue("306900000403").size, FindSuccessEndpoints.found.getValue("306900000403").size)
        assertEquals(true, runBlocking { component.get(LoyaltySetupBroadcast::class.java).dailyRewardsEnabled().first() })
    }

    /** Through PlaceBetUseCase: a common voucher set in redemption for a bet that the wager service refuses (the balance too low) is set active again. */
    @Test
    fun aRefusedBetSetsItsCommonVoucherActiveAgain() {
        signedIn("306900000406", 0.5)
        val path = "retailapi.example/byod/vouchers/{voucherId}/status"
        val statuses = Collections.synchronizedList(mutableListOf<Any?>())
        backend.route("PUT", path) { call -> statuses.add(call.body["status"]); backend.ok() }
        try {
            val options = PlaceBetOptions(false, PlaceBetVoucherSelection("CV0406", LoyaltyVoucherType.COMMON))
            assertEquals(OperationResult2.INSUFFICIENT_BALANCE, runBlocking { component.get(PlaceBetUseCase::class.java).placeBet(OpapGame.KINO, bet, options) })
            assertEquals(listOf("REDEMPTION_IN_PROGRESS", "ACTIVE"), statuses.toList())
        } finally {
            // the stand-in holds no such route: it answers 404 again
            backend.route("PUT", path) { call -> backend.error(404, "NOT_FOUND", "No stand-in for PUT /${call.path}") }
        }
    }

    @Test
    fun aStakeAboveTheBalanceIsRefused() {
        val repository = signedIn("306900000402", 0.5)
        val e = assertThrows(ApiCustomException::class.java) { runBlocking { repository.placeBet(OpapGame.KINO, ISecure(), bet, null) } }
        assertEquals("BALANCE_INSUFFICIENT", e.errorResponse.errorId)
        assertEquals(0.5, backend.accounts.getValue("306900000402").balance, 0.0)
    }
}
