package gr.dorberen.store.wallet

import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.data.StandIn
import gr.dorberen.store.stores.allowStoreDetection
import gr.dorberen.store.stores.beaconInRange
import gr.dorberen.store.stores.enterStoreForBets
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.WalletEndpoints
import gr.dorberen.store.ui.app.AppActivity
import androidx.paging.PagingSource
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Date
import unnamed.ActionResult
import unnamed.AmountColors
import unnamed.CashInUseCase
import unnamed.CashOutError
import unnamed.CashOutHandler
import unnamed.ColorTokens
import unnamed.DeviceStatus
import unnamed.GetTransactionsUseCase
import unnamed.GetVouchersUseCase
import unnamed.PersistentCookieStore
import unnamed.RefreshUserBalanceUseCase
import unnamed.TransactionItem
import unnamed.TransactionsPagingSource
import unnamed.UserBalanceBroadcast
import unnamed.VoucherItem
import unnamed.VouchersPagingSource
import unnamed.WalletTransactionMapper
import unnamed.WalletVoucherGrouper

/**
 * The wallet's data (WL2, WL3) through the app's own wiring: the component builds the use cases,
 * the repository, the wallet service and its client (NetworkModule's, signed in by the session's
 * cookie in the app's jar); the store is the one the app finds (stores.enterStore).
 */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    /**
     * Accounts and sessions in this backend are keyed by msisdn and live for the whole JVM, so
     * each test signs in a number of its own.
     */
    private val backend = StandIn.backend
    /**
     * The activity is set up first so that the application and its generated component exist
     * before any use case is fetched.
     */
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
    /**
     * A getter, so each read takes the broadcast's value at that moment rather than at
     * construction.
     */
    private val balance get() = component.get(UserBalanceBroadcast::class.java).balance.value

    /** [msisdn] signed in with [balance] (the session's cookie in the app's jar), in store 1001 unless not [inStore]. */
    private fun signedIn(msisdn: String, balance: Double, inStore: Boolean = false) {
        // The constructor leaves balance at its default of 20.0, so the wanted balance is set
        // afterwards.
        backend.accounts[msisdn] = Backend.Account(msisdn, "pw", "", null).also { it.balance = balance }
        // The backend resolves the SESSION cookie's value through sessions to the msisdn, and then
        // through accounts to the account.
        backend.sessions["wallet-$msisdn"] = msisdn
        val url = backend.url.toHttpUrl()
        // The cookie is saved for the backend's URL, so the app's requests there carry SESSION;
        // signing in again replaces the earlier account's cookie.
        component.get(PersistentCookieStore::class.java).saveFromResponse(url, listOf(Cookie.parse(url, "SESSION=wallet-$msisdn")!!))
        // Cash-out needs a detected store, so only tests that withdraw pass inStore.
        if (inStore) enterStoreForBets(activity)
    }

    private fun refresh() = runBlocking { component.get(RefreshUserBalanceUseCase::class.java).refreshBalance() }

    @Test
    fun refreshPublishesTheAccountBalance() {
        signedIn("306900000301", 42.5)
        refresh()
        assertEquals(42.5, balance, 0.0)
    }

    @Test
    fun aFailedRefreshKeepsTheLastBalance() {
        signedIn("306900000302", 7.0)
        refresh()
        // From here the balances path answers 503, so the refresh for the account holding 99.0
        // fails.
        backend.down += "retailapi.example/byod/wallet/balances"
        try {
            signedIn("306900000303", 99.0)
            refresh()
        } finally {
            backend.down -= "retailapi.example/byod/wallet/balances"
        }
        // The failed refresh publishes neither 99.0 nor anything else; the 7.0 from the first
        // refresh stays.
        assertEquals(7.0, balance, 0.0)
    }

    @Test
    fun withdrawIssuesAVoucherThatTopsUpOnce() {
        signedIn("306900000311", 30.0, inStore = true)
        runBlocking {
            val outcome = component.get(CashOutHandler::class.java).cashOut(false, 12.5)
            assertEquals(CashOutError.SUCCESS, outcome.error)
            // 30.0 - 12.5 leaves 17.5 on the backend account.
            assertEquals(17.5, backend.accounts.getValue("306900000311").balance, 0.0)

            val cashIn = component.get(CashInUseCase::class.java)
            assertEquals(12.5, cashIn.cashIn(outcome.voucher.voucherId).amount, 0.0)
            // The same voucher id a second time is refused, so the account is topped up only once
            // and ends back at 30.0.
            assertEquals(ActionResult.INVALID_VOUCHER, cashIn.cashIn(outcome.voucher.voucherId).status)
            assertEquals(30.0, backend.accounts.getValue("306900000311").balance, 0.0)
        }
    }

    @Test
    fun outOfStoreNothingIsWithdrawn() {
        signedIn("306900000312", 30.0)
        allowStoreDetection(activity, bluetooth = false)
        // Waits until the detected status is BLUETOOTH_DISABLED before withdrawing.
        beaconInRange(activity, inRange = false) { it?.status == DeviceStatus.BLUETOOTH_DISABLED }
        runBlocking {
            assertEquals(CashOutError.BLUETOOTH_DISABLED, component.get(CashOutHandler::class.java).cashOut(true, 0.0).error)
            assertEquals(30.0, backend.accounts.getValue("306900000312").balance, 0.0)
        }
    }

    /** The wallet's voucher list, first page: the loading flag around it, what the rows show. */
    private fun firstVoucherPage(loading: MutableList<Boolean>) = runBlocking {
        // The callback records each loading-flag change in order; Refresh with a null key asks for
        // the first page.
        VouchersPagingSource(WalletVoucherGrouper(), component.get(GetVouchersUseCase::class.java)) { loading += it }
            .load(PagingSource.LoadParams.Refresh(null, VouchersPagingSource.PAGE_SIZE, false)) as PagingSource.LoadResult.Page<Int, VoucherItem>
    }

    @Test
    fun theVoucherListGroupsTheAccountsVouchersUnderTheirDay() {
        signedIn("306900000321", 30.0, inStore = true)
        runBlocking {
            component.get(CashOutHandler::class.java).cashOut(false, 10.0)
            component.get(CashOutHandler::class.java).cashOut(false, 5.0)
            val loading = mutableListOf<Boolean>()
            val page = firstVoucherPage(loading)
            // The null is the day's header row, followed by the vouchers newest first, with
            // amounts formatted as €5,00.
            assertEquals(listOf(null, "€5,00", "€10,00"), page.data.map { it.amount })
            assertEquals(listOf(true, false), loading)
            // Two vouchers fill less than a page, so there is no next key.
            assertEquals(null, page.nextKey)
        }
    }

    @Test
    fun aFailedVoucherLoadShowsTheEmptyListRow() {
        signedIn("306900000322", 30.0)
        backend.down += "retailapi.example/byod/wallet/vouchers"
        val page = try { firstVoucherPage(mutableListOf()) } finally { backend.down -= "retailapi.example/byod/wallet/vouchers" }
        // A failed load still gives a Page, holding one default VoucherItem as the empty list's
        // row; the cast above depends on that.
        assertEquals(listOf(VoucherItem()), page.data)
        assertEquals(null, page.nextKey)
    }

    /** The wallet's transaction list, first page, through the paging source the wallet builds. */
    private fun firstTransactionPage() = runBlocking {
        TransactionsPagingSource(WalletTransactionMapper(), component.get(GetTransactionsUseCase::class.java)) {}
            .load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page<Int, TransactionItem>
    }

    @Test
    fun theTransactionListGroupsTheAccountsMovesUnderTheirDayAndAFailureShowsTheEmptyRow() {
        signedIn("306900000331", 30.0, inStore = true)
        runBlocking {
            component.get(CashOutHandler::class.java).cashOut(false, 10.0)
            component.get(CashOutHandler::class.java).cashOut(false, 5.0)
            val page = firstTransactionPage()
            assertEquals(listOf(null, "- €5,00", "- €10,00"), page.data.map { it.amount })
            // The header row has no background; the first and last rows of the day take their own
            // tokens.
            assertEquals(listOf(null, ColorTokens.firstItemBackground, ColorTokens.lastItemBackground), page.data.map { it.background })
            backend.down += "retailapi.example/byod/wallet/CASH/transactions"
            val failed = try { firstTransactionPage() } finally { backend.down -= "retailapi.example/byod/wallet/CASH/transactions" }
            assertEquals(listOf(TransactionItem()), failed.data)
        }
    }

    /** Two manual adjustments, one each way (one display type): each row's amount takes its own sign's color. */
    @Test
    fun eachTransactionRowTakesItsOwnAmountsColor() {
        signedIn("306900000334", 30.0)
        // Date() puts both moves under today, listed in the order they are stored: -5.0 first,
        // then 5.0.
        WalletEndpoints.transactions["306900000334"] = mutableListOf(-5.0, 5.0).mapTo(mutableListOf()) {
            WalletEndpoints.Transaction("adjust$it", "TT_MANUAL_ADJUST", it, 30.0, Date(), null)
        }
        // The header row takes AmountColors.k, -5.0 takes negativeAmount and 5.0 takes
        // defaultAmount.
        assertEquals(listOf(AmountColors.k, AmountColors.negativeAmount, AmountColors.defaultAmount), firstTransactionPage().data.map { it.signColorRes })
    }

    /** The list refreshed (its first page again, the same mapper) for an account with no moves: the empty list's row, not nothing. */
    @Test
    fun aRefreshedListWithNoMovesShowsTheEmptyRow() {
        // A single mapper is shared by both loads, so whatever it keeps from the first load must
        // not hide the empty row on the second.
        val mapper = WalletTransactionMapper()
        fun firstPage() = runBlocking {
            TransactionsPagingSource(mapper, component.get(GetTransactionsUseCase::class.java)) {}
                .load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page<Int, TransactionItem>
        }
        signedIn("306900000332", 30.0, inStore = true)
        runBlocking { component.get(CashOutHandler::class.java).cashOut(false, 10.0) }
        assertEquals(listOf(null, "- €10,00"), firstPage().data.map { it.amount })
        // Signing in again swaps the cookie for an account with no transactions.
        signedIn("306900000333", 30.0)
        assertEquals(listOf(TransactionItem()), firstPage().data)
    }
}
