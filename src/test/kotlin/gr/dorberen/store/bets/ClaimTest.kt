package gr.dorberen.store.bets

import android.content.SharedPreferences
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.bets.entity.KinoCouponType
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.login.host
import gr.dorberen.store.stores.enterStore
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.BetsEndpoints
import gr.dorberen.store.stub.MyBetsEndpoints
import gr.dorberen.store.stub.WalletEndpoints
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.bets.MyBetsFragment
import gr.dorberen.store.ui.bets.model.BetCategoryType
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.BetRepository2
import unnamed.OperationResult2
import unnamed.PersistentCookieStore
import unnamed.PlaceBetUseCase
import unnamed.UpdateLocalBetsUseCase

/**
 * Claiming a winning Kino bet from the My bets hub's Winning tab (BT4's list): the claim sheet
 * (BT11), the claim's success (BT13), the wallet-limit choice (BT12) and the bet's barcode (BT10),
 * each opened by the list as the app opens it, against the stand-in's wager and wallet services.
 */
@RunWith(RobolectricTestRunner::class)
class ClaimTest {
    private val backend = Backend.start()
    private val activity: AppActivity = appGraph(R.id.myBetsFragment, bundleOf("selectedBetCategoryType" to BetCategoryType.Winning)).first
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent

    /** [msisdn] signed in with [balance], in a store, places a Kino bet that wins [net]: the Winning tab lists it. */
    private fun winning(msisdn: String, balance: Double, net: Double): Backend.Account {
        val account = Backend.Account(msisdn, "Pass1!xy", "", null).also { it.balance = balance; backend.accounts[msisdn] = it }
        backend.sessions["claim-$msisdn"] = msisdn
        val url = backend.url.toHttpUrl()
        component.get(PersistentCookieStore::class.java).saveFromResponse(url, listOf(Cookie.parse(url, "SESSION=claim-$msisdn")!!))
        component.get(SharedPreferences::class.java).edit().putString("PREFS_MSISDN", msisdn).commit()
        enterStore(activity)
        // the device holds only this test's bets
        runBlocking { component.get(BetRepository2::class.java).deleteAllBets() }
        val bet = KinoBet(KinoCouponType.NORMAL).apply { numbers = mutableListOf(2, 12, 22) }
        assertEquals(OperationResult2.SUCCESS, runBlocking { component.get(PlaceBetUseCase::class.java).placeBet(OpapGame.KINO, bet, null) })
        MyBetsEndpoints.winnings[BetsEndpoints.placed.getValue(msisdn).last()] = net
        runBlocking { component.get(UpdateLocalBetsUseCase::class.java)(OpapGame.KINO) } // the hub's pull-to-refresh
        Screen.await(activity, "€%.2f".format(net).replace('.', ','))
        return account
    }

    /** Taps [button] (claim or barcode) on the Winning tab's row of the bet that won [net] (the device keeps other tests' bets too). */
    private fun tapOnRow(net: String, button: Int) {
        val hub = activity.host().childFragmentManager.primaryNavigationFragment as MyBetsFragment
        val tabs = hub.childFragmentManager.findFragmentById(R.id.myBetsNavHostFragment) as NavHostFragment
        val list = tabs.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val row = (0 until list.childCount).map(list::getChildAt).first { it.findViewById<TextView>(R.id.winningAmountText)?.text == net }
        row.findViewById<TextView>(button).performClick()
        Screen.idle()
    }

    @Test
    fun aClaimDepositsTheWinningsInTheWallet() {
        val account = winning("306900002101", 5.0, 12.5)
        val before = account.balance
        tapOnRow("€12,50", R.id.claimButton)
        // the claim sheet: a deposit to the wallet (preselected, the amount being under the deposits' limit) or the agent's barcode
        Screen.await(activity, activity.getString(R.string.CLAIM_TITLE_SMALL))
        Screen.await(activity, activity.getString(R.string.depositSelectionFormat, "€12,50"))
        Screen.click(activity, activity.getString(R.string.claim_confirm))
        Screen.await(activity, activity.getString(R.string.claim_success_message, "€12,50"))
        assertEquals(before + 12.5, account.balance, 0.0)
        assertEquals(true, BetsEndpoints.placed.getValue(account.msisdn).last() in WalletEndpoints.claimed)
    }

    /** The claim names the store the app found: its code as the retailer, its external id as the terminal. */
    @Test
    fun aClaimSendsTheStoresCodeAndTerminal() {
        val sent = CopyOnWriteArrayList<Map<String, String>>()
        backend.route("PUT", "retailapi.example/byod/wagers/{serial}/claim") { call -> sent.add(call.headers); backend.ok() }
        try {
            winning("306900002105", 5.0, 16.5)
            tapOnRow("€16,50", R.id.claimButton)
            Screen.click(activity, activity.getString(R.string.claim_confirm))
            Screen.await(activity, activity.getString(R.string.claim_success_message, "€16,50"))
        } finally {
            WalletEndpoints.install(backend) // the stand-in's own claim route again
        }
        assertEquals(listOf("1001", "1001VRT01"), sent.single().let { listOf(it["X-RETAILER-ID"], it["X-TERMINAL-ID"]) })
    }

    @Test
    fun overTheWalletLimitTheBarcodeIsShownInstead() {
        val account = winning("306900002102", WalletEndpoints.WALLET_LIMIT - 5.0, 13.5)
        val before = account.balance
        tapOnRow("€13,50", R.id.claimButton)
        Screen.click(activity, activity.getString(R.string.claim_confirm))
        // refused at the stand-in: the wallet-limit sheet, its barcode option preselected
        Screen.await(activity, activity.getString(R.string.claim_wallet_limit_title))
        Screen.click(activity, activity.getString(R.string.claim_confirm))
        Screen.await(activity, activity.getString(R.string.bet_barcode_title))
        assertEquals(before, account.balance, 0.0)
    }

    @Test
    fun theBarcodeShowsTheBetsCodeAndWinnings() {
        winning("306900002103", 5.0, 14.5)
        tapOnRow("€14,50", R.id.barcodeButton)
        Screen.awaitLaidOut(activity, activity.getString(R.string.bet_barcode_net_amount))
        // the whole barcode under the picture: the wager's serial number, the random numbers, the check code
        val serial = BetsEndpoints.placed.getValue("306900002103").last()
        assertEquals(57, Screen.texts(activity).single { it.startsWith(serial) }.length)
    }

    /** A wager the stand-in no longer lets claim (claimed elsewhere): the refusal's message, nothing deposited. */
    @Test
    fun aRefusedClaimShowsWhyAndDepositsNothing() {
        val account = winning("306900002104", 5.0, 15.5)
        WalletEndpoints.claimed += BetsEndpoints.placed.getValue(account.msisdn).last()
        val before = account.balance
        tapOnRow("€15,50", R.id.claimButton)
        Screen.click(activity, activity.getString(R.string.claim_confirm))
        Screen.await(activity, activity.getString(R.string.invalidBetMessage))
        assertEquals(before, account.balance, 0.0)
    }
}
