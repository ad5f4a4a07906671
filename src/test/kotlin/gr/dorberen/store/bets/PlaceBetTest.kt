package gr.dorberen.store.bets

import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.domain.ApiCustomException
import gr.dorberen.store.domain.bets.entity.BetStatusType
import gr.dorberen.store.domain.bets.entity.ISecure
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.bets.entity.KinoCouponType
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.framework.db.AppDatabase
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.BetsEndpoints
import gr.dorberen.store.ui.app.AppActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import retrofit2.converter.moshi.MoshiConverterFactory
import unnamed.ApiErrorInterceptor
import unnamed.BetRepository
import unnamed.DeviceStatus
import unnamed.StoreApiFactory
import unnamed.StoreDataState
import unnamed.StoreStateHolder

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

    private fun signedIn(msisdn: String, balance: Double): BetRepository {
        backend.accounts[msisdn] = Backend.Account(msisdn, "pw", "", null).also { it.balance = balance }
        backend.sessions["bets-$msisdn"] = msisdn
        StoreStateHolder.setStore(StoreDataState(DeviceStatus.IN_STORE, "1234", "T1", listOf("eid")))
        val client = OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Cookie", "SESSION=bets-$msisdn").build()) }
            .addInterceptor(component.get(ApiErrorInterceptor::class.java)).build()
        val api = StoreApiFactory.createStoreApi(component.get(MoshiConverterFactory::class.java), client)
        return component.get(BetRepository::class.java, listOf(api))
    }

    @Test
    fun aKinoBetIsPaidAndKeptAsPending() = runBlocking {
        val placed = signedIn("306900000401", 5.0).placeBet(OpapGame.KINO, ISecure(listOf(11L, 22L), listOf(42, 7)), bet, PlaceBetOptions(true, null))
        assertEquals(1.0, placed.cost, 0.0)
        assertEquals(4.0, backend.accounts.getValue("306900000401").balance, 0.0)
        assertEquals(BetsEndpoints.placed.getValue("306900000401").single() + "00000000420000000007", placed.barcode)
        val kept = withContext(Dispatchers.IO) { component.get(AppDatabase::class.java).getBetDao().getBetsByBarcode(placed.barcode).single() }
        assertEquals(BetStatusType.PENDING to true, kept.betStatus to kept.isFavorite)
    }

    @Test
    fun aStakeAboveTheBalanceIsRefused() {
        val repository = signedIn("306900000402", 0.5)
        val e = assertThrows(ApiCustomException::class.java) { runBlocking { repository.placeBet(OpapGame.KINO, ISecure(), bet, null) } }
        assertEquals("BALANCE_INSUFFICIENT", e.errorResponse.errorId)
        assertEquals(0.5, backend.accounts.getValue("306900000402").balance, 0.0)
    }
}
