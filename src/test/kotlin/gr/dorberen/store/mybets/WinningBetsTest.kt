/*
 * Exercises the winning-bets list end to end. An account and a session are seeded in the stub
 * backend, and a bet on numbers 5 and 9 is placed through the app's repository. The backend is
 * then told that this bet paid, and the view model's list is polled after the local bets are
 * refreshed. A second, standalone check covers how a short barcode is turned into an identifier.
 */
package gr.dorberen.store.mybets

import gr.dorberen.store.stores.enterStoreForBets
import androidx.lifecycle.ViewModelProvider
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.domain.bets.entity.ISecure
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.bets.entity.KinoCouponType
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.BetsEndpoints
import gr.dorberen.store.stub.MyBetsEndpoints
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.bets.winning.WinningBetsViewModel
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.BarcodeIdentifier
import unnamed.BetRepository
import unnamed.PersistentCookieStore
import unnamed.UpdateLocalBetsUseCase

@RunWith(RobolectricTestRunner::class)
class WinningBetsTest {

    /** BT4: a placed KINO bet whose draws paid shows in the winning bets, with its net amount, once the bets are refreshed. */
    @Test
    fun aPaidBetIsListedAmongTheWinningBets() {
        val backend = Backend.start()
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
        backend.accounts["306900000501"] = Backend.Account("306900000501", "pw", "", null).also { it.balance = 5.0 }
        // The session id is mapped to the number on the backend and saved as a SESSION cookie for
        // the backend's URL, so the app's requests are made as that player without going through a
        // login.
        backend.sessions["mybets-1"] = "306900000501"
        val url = backend.url.toHttpUrl()
        component.get(PersistentCookieStore::class.java).saveFromResponse(url, listOf(Cookie.parse(url, "SESSION=mybets-1")!!))
        enterStoreForBets(activity)
        val bet = KinoBet(KinoCouponType.NORMAL).apply { numbers = mutableListOf(5, 9) }
        val placed = runBlocking { component.get(BetRepository::class.java).placeBet(OpapGame.KINO, ISecure(), bet, null) }
        // The backend records placed bets per number. single() fails the test unless exactly one
        // bet was placed, and that bet is then marked as having paid 12.5.
        MyBetsEndpoints.winnings[BetsEndpoints.placed.getValue("306900000501").single()] = 12.5

        val vm = ViewModelProvider(activity)[WinningBetsViewModel::class.java]
        vm.initWinningBets()
        runBlocking { component.get(UpdateLocalBetsUseCase::class.java)(OpapGame.KINO) } // the hub's pull-to-refresh
        // The list is filled asynchronously, so this polls, within the given bound, until it holds
        // an item.
        Screen.idleWhile(100, 50) { vm.listEvents.value.isNullOrEmpty() }
        val item = vm.listEvents.value!!.single()
        // Comparing pairs checks the barcode and the amount in one assertion; the null-safe reads
        // turn an item without a bet area into a failed comparison rather than a crash.
        assertEquals(placed.barcode to 12.5, item.betAreaItem?.barcode to item.betAreaItem?.winningAmount)
    }

    /** A stored barcode shorter than a serial number (32 characters), as a placeholder can hold, is asked for as a whole: the bets' refresh goes on. */
    @Test
    fun aShortBarcodeIsItsOwnSerialNumber() {
        // A 10-character barcode yields an identifier whose two fields are both the whole string.
        assertEquals(BarcodeIdentifier("1234567890", "1234567890"), BarcodeIdentifier.fromBarcode("1234567890"))
    }
}
