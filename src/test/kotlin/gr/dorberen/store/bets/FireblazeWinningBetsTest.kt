package gr.dorberen.store.bets

import android.app.Activity
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.data.fireblaze.model.FireblazeBoard
import gr.dorberen.store.data.fireblaze.model.FireblazeDraws
import gr.dorberen.store.data.fireblaze.model.FireblazePanel
import gr.dorberen.store.data.fireblaze.model.FireblazeWager
import gr.dorberen.store.domain.bets.entity.ISecure
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.stores.enterStoreForBets
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.BetsEndpoints
import gr.dorberen.store.stub.MyBetsEndpoints
import gr.dorberen.store.stub.WalletEndpoints
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.BetRepository
import unnamed.PersistentCookieStore

/**
 * A Fireblaze bet placed by [msisdn] (balance 5, signed in by its session cookie) in a store, its barcode the full 57
 * characters, that won 6 at the stand-in; returns its serial.
 */
fun winningFireblazeBet(msisdn: String): String {
    val backend = Backend.start()
    val component = (RuntimeEnvironment.getApplication() as StoreApplication).generatedComponent() as StoreComponent
    backend.accounts[msisdn] = Backend.Account(msisdn, "pw", "", null).also { it.balance = 5.0 }
    backend.sessions["fireblaze-win-$msisdn"] = msisdn
    val url = backend.url.toHttpUrl()
    component.get(PersistentCookieStore::class.java).saveFromResponse(url, listOf(Cookie.parse(url, "SESSION=fireblaze-win-$msisdn")!!))
    enterStoreForBets(appGraph(R.id.appFragment).first)
    val board = FireblazeBoard(1, 1, 1, listOf(FireblazePanel(selection = listOf(3, 7), quickPick = false)))
    runBlocking {
        component.get(BetRepository::class.java)
            .placeBet(OpapGame.FIREBLAZE, ISecure(randomNumbers = listOf(123456789, 987654321)), FireblazeWager(listOf(board), FireblazeDraws(1, null, null, null, null), 0.5, null, null), null)
    }
    return BetsEndpoints.placed.getValue(msisdn).single().also { MyBetsEndpoints.winnings[it] = 6.0 }
}

@RunWith(RobolectricTestRunner::class)
class FireblazeWinningBetsTest {

    /** [winningFireblazeBet]; the Fireblaze lobby, opened on its Winning tab. */
    private fun winningBet(msisdn: String): Activity {
        winningFireblazeBet(msisdn)
        val activity = appGraph(R.id.fireblazeLobbyFragment).first
        Screen.click(activity, "My bets")
        Screen.awaitLaidOut(activity, activity.getString(R.string.fireblaze_bets_title))
        Screen.click(activity, "Winning")
        return activity
    }

    /** FB5: a paid Fireblaze bet shows on the Fireblaze bets' Winning tab under its day's header (WagerGroupMapper). */
    @Test
    fun aPaidBetShowsUnderItsDayOnTheWinningTab() {
        val activity = winningBet("306900000672")
        val day = SimpleDateFormat("dd MMMM", Locale.getDefault()).format(Date())
        Screen.awaitLaidOut(activity, day)
        assertTrue(Screen.texts(activity).contains(day))
    }

    /** FB8: the Winning tab's row opens the lobby fragment's claim sheet; its deposit claims the wager at the stand-in and the winnings reach the balance. */
    @Test
    fun aWinningBetIsClaimedFromTheLobby() {
        val activity = winningBet("306900000673")
        Screen.awaitLaidOut(activity, "3 7  x")
        Screen.click(activity, Screen.texts(activity).first { it.startsWith("3 7  x") })
        Screen.await(activity, activity.getString(R.string.CLAIM_TITLE_SMALL))
        Screen.click(activity, activity.getString(R.string.claim_confirm))
        val serial = BetsEndpoints.placed.getValue("306900000673").single()
        Screen.awaitValue { serial.takeIf { it in WalletEndpoints.claimed } }
        assertEquals(5.0 - 0.5 + 6.0, Backend.start().accounts.getValue("306900000673").balance, 0.001)
    }

    /** FB8: a claim past the wallet limit offers the withdrawal; the withdraw sheet cashes the wallet out, and the voucher shows. */
    @Test
    fun aClaimPastTheWalletLimitIsWithdrawnAsAVoucher() {
        val activity = winningBet("306900000674")
        val account = Backend.start().accounts.getValue("306900000674").also { it.balance = WalletEndpoints.WALLET_LIMIT - 5.0 }
        Screen.awaitLaidOut(activity, "3 7  x")
        Screen.click(activity, Screen.texts(activity).first { it.startsWith("3 7  x") })
        Screen.click(activity, activity.getString(R.string.claim_confirm))
        Screen.click(activity, activity.getString(R.string.claim_wallet_limit_withdraw))
        Screen.click(activity, activity.getString(R.string.claim_confirm))
        Screen.click(activity, activity.getString(R.string.withdraw_all_option))
        Screen.click(activity, activity.getString(R.string.withdraw_confirm))
        val voucher = Screen.awaitValue { WalletEndpoints.vouchers["306900000674"]?.singleOrNull() }
        Screen.await(activity, voucher.id)
        assertEquals(0.0 to WalletEndpoints.WALLET_LIMIT - 5.0, account.balance to voucher.amount)
    }
}
