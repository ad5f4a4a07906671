package gr.dorberen.store.wallet

import gr.dorberen.store.stores.allowStoreDetection
import gr.dorberen.store.stores.beaconInRange
import gr.dorberen.store.stores.enterStoreForBets
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import gr.dorberen.store.data.StandIn
import gr.dorberen.store.framework.wallet.typeadapter.CashOutVoucherStatusTypeAdapter
import gr.dorberen.store.framework.wallet.typeadapter.WalletTransactionProductIdTypeAdapter
import gr.dorberen.store.framework.wallet.typeadapter.WalletTransactionTypeAdapter
import gr.dorberen.store.framework.wallet.typeadapter.WalletVoucherStatusAdapter
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import androidx.paging.PagingSource
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import unnamed.ApiErrorInterceptor
import unnamed.ActionResult
import unnamed.CashInUseCase
import unnamed.CashOutError
import unnamed.CashOutHandler
import unnamed.ColorTokens
import unnamed.DeviceStatus
import unnamed.GetTransactionsUseCase
import unnamed.GetVouchersUseCase
import unnamed.RefreshUserBalanceUseCase
import unnamed.TransactionItem
import unnamed.TransactionsPagingSource
import unnamed.UserBalanceBroadcast
import unnamed.VoucherItem
import unnamed.VouchersPagingSource
import unnamed.WagerService
import unnamed.WalletApi
import unnamed.WalletTransactionMapper
import unnamed.WalletVoucherGrouper
import unnamed.backendUrl

/**
 * The wallet through the app's wiring: the component builds the use cases, repository and data
 * source. Given to it as a level's instances: the Retrofit services from the stand-in, signed in
 * (their providers wait for the network module); the store is the one the app finds (stores.enterStore).
 */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    private val backend = StandIn.backend
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
    /** The wallet's part of the app's Moshi (NetworkModule3.createMoshi, not in the build yet). */
    private val moshi = Moshi.Builder().add(WalletTransactionTypeAdapter()).add(WalletTransactionProductIdTypeAdapter())
        .add(CashOutVoucherStatusTypeAdapter()).add(WalletVoucherStatusAdapter()).add(KotlinJsonAdapterFactory()).build()
    private val balance get() = component.get(UserBalanceBroadcast::class.java).balance.value

    private fun signedIn(msisdn: String, balance: Double, inStore: Boolean = true): List<Any> {
        backend.accounts[msisdn] = Backend.Account(msisdn, "pw", "", null).also { it.balance = balance }
        backend.sessions["wallet-$msisdn"] = msisdn
        val client = OkHttpClient.Builder().addInterceptor {
            it.proceed(it.request().newBuilder().header("Cookie", "SESSION=wallet-$msisdn").build())
        }.addInterceptor(ApiErrorInterceptor(moshi)).build()
        val retrofit = Retrofit.Builder().baseUrl(backendUrl("https://retailapi.example/")).client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        if (inStore) enterStoreForBets(activity)
        return listOf(retrofit.create(WalletApi::class.java), retrofit.create(WagerService::class.java), moshi)
    }

    private fun refresh(local: List<Any>) = runBlocking {
        component.get(RefreshUserBalanceUseCase::class.java, local).refreshBalance()
    }

    @Test
    fun refreshPublishesTheAccountBalance() {
        refresh(signedIn("306900000301", 42.5))
        assertEquals(42.5, balance, 0.0)
    }

    @Test
    fun aFailedRefreshKeepsTheLastBalance() {
        refresh(signedIn("306900000302", 7.0))
        backend.down += "retailapi.example/byod/wallet/balances"
        try {
            refresh(signedIn("306900000303", 99.0))
        } finally {
            backend.down -= "retailapi.example/byod/wallet/balances"
        }
        assertEquals(7.0, balance, 0.0)
    }

    @Test
    fun withdrawIssuesAVoucherThatTopsUpOnce() {
        val local = signedIn("306900000311", 30.0)
        runBlocking {
            val outcome = component.get(CashOutHandler::class.java, local).cashOut(false, 12.5)
            assertEquals(CashOutError.SUCCESS, outcome.error)
            assertEquals(17.5, backend.accounts.getValue("306900000311").balance, 0.0)

            val cashIn = component.get(CashInUseCase::class.java, local)
            assertEquals(12.5, cashIn.cashIn(outcome.voucher.voucherId).amount, 0.0)
            assertEquals(ActionResult.INVALID_VOUCHER, cashIn.cashIn(outcome.voucher.voucherId).status)
            assertEquals(30.0, backend.accounts.getValue("306900000311").balance, 0.0)
        }
    }

    @Test
    fun outOfStoreNothingIsWithdrawn() {
        val local = signedIn("306900000312", 30.0, inStore = false)
        allowStoreDetection(activity, bluetooth = false)
        beaconInRange(activity, inRange = false) { it?.status == DeviceStatus.BLUETOOTH_DISABLED }
        runBlocking {
            assertEquals(CashOutError.BLUETOOTH_DISABLED, component.get(CashOutHandler::class.java, local).cashOut(true, 0.0).error)
            assertEquals(30.0, backend.accounts.getValue("306900000312").balance, 0.0)
        }
    }

    /** The wallet's voucher list, first page: the loading flag around it, what the rows show. */
    private fun firstVoucherPage(local: List<Any>, loading: MutableList<Boolean>) = runBlocking {
        VouchersPagingSource(WalletVoucherGrouper(), component.get(GetVouchersUseCase::class.java, local)) { loading += it }
            .load(PagingSource.LoadParams.Refresh(null, VouchersPagingSource.PAGE_SIZE, false)) as PagingSource.LoadResult.Page<Int, VoucherItem>
    }

    @Test
    fun theVoucherListGroupsTheAccountsVouchersUnderTheirDay() {
        val local = signedIn("306900000321", 30.0)
        runBlocking {
            component.get(CashOutHandler::class.java, local).cashOut(false, 10.0)
            component.get(CashOutHandler::class.java, local).cashOut(false, 5.0)
            val loading = mutableListOf<Boolean>()
            val page = firstVoucherPage(local, loading)
            assertEquals(listOf(null, "€5,00", "€10,00"), page.data.map { it.amount })
            assertEquals(listOf(true, false), loading)
            assertEquals(null, page.nextKey)
        }
    }

    @Test
    fun aFailedVoucherLoadShowsTheEmptyListRow() {
        val local = signedIn("306900000322", 30.0)
        backend.down += "retailapi.example/byod/wallet/vouchers"
        val page = try { firstVoucherPage(local, mutableListOf()) } finally { backend.down -= "retailapi.example/byod/wallet/vouchers" }
        assertEquals(listOf(VoucherItem()), page.data)
        assertEquals(null, page.nextKey)
    }

    /** The wallet's transaction list, first page, through the paging source the wallet builds. */
    private fun firstTransactionPage(local: List<Any>) = runBlocking {
        TransactionsPagingSource(WalletTransactionMapper(), component.get(GetTransactionsUseCase::class.java, local)) {}
            .load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page<Int, TransactionItem>
    }

    @Test
    fun theTransactionListGroupsTheAccountsMovesUnderTheirDayAndAFailureShowsTheEmptyRow() {
        val local = signedIn("306900000331", 30.0)
        runBlocking {
            component.get(CashOutHandler::class.java, local).cashOut(false, 10.0)
            component.get(CashOutHandler::class.java, local).cashOut(false, 5.0)
            val page = firstTransactionPage(local)
            assertEquals(listOf(null, "- €5,00", "- €10,00"), page.data.map { it.amount })
            assertEquals(listOf(null, ColorTokens.firstItemBackground, ColorTokens.lastItemBackground), page.data.map { it.background })
            backend.down += "retailapi.example/byod/wallet/CASH/transactions"
            val failed = try { firstTransactionPage(local) } finally { backend.down -= "retailapi.example/byod/wallet/CASH/transactions" }
            assertEquals(listOf(TransactionItem()), failed.data)
        }
    }
}
