package gr.dorberen.store.wallet

import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.stores.enterStore
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.CameraDevice
import gr.dorberen.store.stub.WalletEndpoints
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.bets.model.BetCategoryType
import gr.dorberen.store.ui.bottomsheet.withdraw.WithdrawDialogFragment
import java.util.Date
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.runBlocking
import org.robolectric.annotation.Config
import unnamed.PersistentCookieStore
import unnamed.createQrCodeBitmap
import unnamed.RefreshPlayerInfoUseCase

/**
 * The wallet sheet (WL1) as the My bets hub's top bar opens it (its Top up: the wallet graph at
 * the wallet screen): balance and account number, the lists (WL2), withdrawing (WL3) and a
 * voucher's barcode (WL4), topping up by a voucher's code in the camera's frame (WL5), against the
 * stand-in's wallet service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // a tall phone: the wallet's lists on screen under its header
class WalletSheetTest {
    private val backend = Backend.start()
    private val activity: AppActivity = appGraph(R.id.myBetsFragment, bundleOf("selectedBetCategoryType" to BetCategoryType.Open)).first
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent

    /** [msisdn] signed in (the session's cookie in the app's jar) with [balance] opens the wallet from the hub's top bar. */
    private fun openWallet(msisdn: String, balance: Double): Backend.Account {
        val account = Backend.Account(msisdn, "Pass1!xy", "", null).also { it.balance = balance; backend.accounts[msisdn] = it }
        backend.sessions["wallet-$msisdn"] = msisdn
        val url = backend.url.toHttpUrl()
        component.get(PersistentCookieStore::class.java).saveFromResponse(url, listOf(Cookie.parse(url, "SESSION=wallet-$msisdn")!!))
        runBlocking { component.get(RefreshPlayerInfoUseCase::class.java)() } // the player's info, as the login fetches it
        Screen.await(activity, activity.getString(R.string.top_up))
        Screen.click(activity, activity.getString(R.string.top_up))
        Screen.awaitLaidOut(activity, activity.getString(R.string.walletTitle))
        return account
    }

    @Test
    fun theTopBarOpensTheWalletWithItsBalanceAndAccount() {
        openWallet("306900002201", 25.0)
        Screen.awaitLaidOut(activity, "€25,00")
        Screen.awaitLaidOut(activity, "*********900002201")
        // a new account's transactions: the empty list's line
        Screen.awaitLaidOut(activity, activity.getString(R.string.walletLabel))
    }

    @Test
    fun withdrawingTheWholeBalanceGivesItsVoucher() {
        val account = openWallet("306900002202", 25.0)
        enterStore(activity)
        Screen.awaitLaidOut(activity, "€25,00")
        Screen.click(activity, activity.getString(R.string.wallet_withdraw))
        Screen.await(activity, activity.getString(R.string.withdraw_title))
        Screen.click(activity, activity.getString(R.string.withdraw_all_option))
        Screen.click(activity, activity.getString(R.string.withdraw_confirm))
        // the voucher sheet, with the voucher the stand-in issued for the balance
        val voucher = Screen.awaitValue { WalletEndpoints.vouchers[account.msisdn]?.singleOrNull() }
        Screen.awaitLaidOut(activity, voucher.id)
        assertEquals(0.0 to 25.0, account.balance to voucher.amount)
    }

    @Test
    fun aVoucherOfTheListShowsItsBarcode() {
        val voucher = WalletEndpoints.Voucher("V2203ISSUEDEARLY", 7.5, 1234, "active", Date())
        WalletEndpoints.vouchers["306900002203"] = mutableListOf(voucher)
        openWallet("306900002203", 10.0)
        Screen.click(activity, activity.getString(R.string.vouchers))
        Screen.awaitLaidOut(activity, "€7,50")
        Screen.click(activity, activity.getString(R.string.viewQr))
        Screen.awaitLaidOut(activity, activity.getString(R.string.voucherTitle))
        Screen.awaitLaidOut(activity, voucher.id)
    }

    /** Part of the balance above the balance: the wallet says why, and nothing is withdrawn. */
    @Test
    fun aWithdrawalAboveTheBalanceIsRefused() {
        val account = openWallet("306900002204", 5.0)
        enterStore(activity)
        Screen.awaitLaidOut(activity, "€5,00")
        Screen.click(activity, activity.getString(R.string.wallet_withdraw))
        Screen.click(activity, activity.getString(R.string.withdraw_amount_option))
        typeAmount("9")
        Screen.click(activity, activity.getString(R.string.withdraw_confirm))
        Screen.await(activity, activity.getString(R.string.withdrawErrorInsufficientBalance))
        assertEquals(5.0, account.balance, 0.0)
    }

    /** WL5: the wallet's top-up opens the camera; the code of a voucher in its frame is cashed into the wallet. */
    @Test
    fun scanningAVoucherTopsTheWalletUp() {
        val voucher = WalletEndpoints.Voucher("V2205SCANNEDCODE", 7.5, 1, "active", Date())
        WalletEndpoints.vouchers["306900002295"] = mutableListOf(voucher) // a voucher someone withdrew
        val account = openWallet("306900002205", 10.0)
        enterStore(activity)
        Screen.click(activity, activity.getString(R.string.wallet_top_up))
        Screen.await(activity, activity.getString(R.string.cashInActionTitle))
        CameraDevice.feed(voucher.id.createQrCodeBitmap(300, 300)!!)
        Screen.await(activity, activity.getString(R.string.camera_topped_up, "€7,50"))
        assertEquals(17.5 to "redeemed", account.balance to voucher.status)
    }

    /** A voucher already cashed in: the camera says so, and the wallet stays as it was. */
    @Test
    fun aUsedVoucherIsRefused() {
        val voucher = WalletEndpoints.Voucher("V2206USEDVOUCHER", 7.5, 1, "redeemed", Date())
        WalletEndpoints.vouchers["306900002296"] = mutableListOf(voucher)
        val account = openWallet("306900002206", 10.0)
        enterStore(activity)
        Screen.click(activity, activity.getString(R.string.wallet_top_up))
        Screen.await(activity, activity.getString(R.string.cashInActionTitle))
        CameraDevice.feed(voucher.id.createQrCodeBitmap(300, 300)!!)
        Screen.await(activity, activity.getString(R.string.invalidVoucherError))
        assertEquals(10.0, account.balance, 0.0)
    }

    /** Types [amount] in the withdraw sheet's field (the sheet is in the wallet's graph, in its own window). */
    private fun typeAmount(amount: String) {
        fun all(fragments: List<Fragment>): List<Fragment> = fragments + fragments.flatMap { all(it.childFragmentManager.fragments) }
        val sheet = all(activity.supportFragmentManager.fragments).single { it is WithdrawDialogFragment }
        sheet.requireView().findViewById<EditText>(R.id.partialEditTxt).setText(amount)
        Screen.idle()
    }
}
