package gr.dorberen.store.openbet

import gr.dorberen.store.stores.enterStoreForBets
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.bets.Host
import gr.dorberen.store.domain.bets.entity.ISecure
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.bets.entity.KinoCouponType
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.bets.open.OpenBetsFragment
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.BetBarcodeAdapter
import unnamed.BetRepository
import unnamed.PersistentCookieStore

/** BT2: the Kino open bets list, two levels under the activity as in the My bets hub. */
@RunWith(RobolectricTestRunner::class)
class OpenBetsTest {
    private val backend = Backend.start()
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent

    private fun show(fragment: Fragment): BetBarcodeAdapter {
        val outer = Host().also { activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
        val inner = Host().also { outer.childFragmentManager.beginTransaction().add(outer.requireView().id, it).commitNow() }
        inner.childFragmentManager.beginTransaction().add(inner.requireView().id, fragment).commitNow()
        val adapter = (fragment.requireView() as RecyclerView).adapter as BetBarcodeAdapter
        Screen.idleWhile(100, 50) { adapter.itemCount == 0 }
        return adapter
    }

    @Test
    fun aPlacedKinoBetIsListedInOpenBets() {
        backend.accounts["306900000701"] = Backend.Account("306900000701", "pw", "", null).also { it.balance = 5.0 }
        backend.sessions["openbets-1"] = "306900000701"
        val url = backend.url.toHttpUrl()
        component.get(PersistentCookieStore::class.java).saveFromResponse(url, listOf(Cookie.parse(url, "SESSION=openbets-1")!!))
        enterStoreForBets(activity)
        val bet = KinoBet(KinoCouponType.NORMAL).apply { numbers = mutableListOf(7, 21, 42) }
        val placed = runBlocking { component.get(BetRepository::class.java).placeBet(OpapGame.KINO, ISecure(), bet, null) }

        val barcodes = show(OpenBetsFragment()).currentList.map { it.betArea?.barcode }
        assertTrue("$barcodes", placed.barcode in barcodes)
    }
}
