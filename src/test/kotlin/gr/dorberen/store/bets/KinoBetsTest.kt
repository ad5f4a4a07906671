package gr.dorberen.store.bets

import gr.dorberen.store.stores.enterStoreForBets
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.domain.bets.entity.ISecure
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.bets.entity.KinoCouponType
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.bets.history.HistoryBetsFragment
import gr.dorberen.store.ui.bets.saved.SavedBetsFragment
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.BetRepository
import unnamed.BetsAdapter
import unnamed.PersistentCookieStore
import unnamed.SaveBetUseCase

/** A plain fragment standing for the My bets hub and its child host, which the bet lists sit two levels under. */
class Host : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
        FrameLayout(requireContext()).apply { id = View.generateViewId() }
}

/** The Kino bet lists (BT3 saved, BT5 history), each fragment two levels under the activity as in the hub. */
@RunWith(RobolectricTestRunner::class)
class KinoBetsTest {
    private val backend = Backend.start()
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
    private val bet = KinoBet(KinoCouponType.NORMAL).apply { numbers = mutableListOf(4, 8, 15) }

    private fun show(fragment: Fragment): RecyclerView.Adapter<*> {
        val outer = Host().also { activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
        val inner = Host().also { outer.childFragmentManager.beginTransaction().add(outer.requireView().id, it).commitNow() }
        inner.childFragmentManager.beginTransaction().add(inner.requireView().id, fragment).commitNow()
        val list = fragment.requireView() as RecyclerView
        Screen.idleWhile(100, 50) { list.adapter!!.itemCount == 0 }
        return list.adapter!!
    }

    @Test
    fun aSavedKinoBetIsListedInSavedBets() {
        runBlocking { component.get(SaveBetUseCase::class.java)(bet) }
        assertEquals(1, show(SavedBetsFragment()).itemCount)
    }

    @Test
    fun aPlacedKinoBetIsListedInTheHistory() {
        backend.accounts["306900000601"] = Backend.Account("306900000601", "pw", "", null).also { it.balance = 5.0 }
        backend.sessions["kinobets-1"] = "306900000601"
        val url = backend.url.toHttpUrl()
        component.get(PersistentCookieStore::class.java).saveFromResponse(url, listOf(Cookie.parse(url, "SESSION=kinobets-1")!!))
        enterStoreForBets(activity)
        val placed = runBlocking { component.get(BetRepository::class.java).placeBet(OpapGame.KINO, ISecure(), bet, null) }
        // listed under a row of its date (the bets of earlier tests with it)
        val barcodes = (show(HistoryBetsFragment()) as BetsAdapter).snapshot().items.map { it.betAreaItem?.barcode }
        assertEquals(null to true, barcodes.first() to (placed.barcode in barcodes))
    }
}
