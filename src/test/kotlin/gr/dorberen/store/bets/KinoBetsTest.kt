/*
 * Checks that a Kino bet saved on the device appears on the My bets hub's Saved tab, and that one
 * placed at the backend appears on its History tab. show opens the hub on a tab and waits for the
 * hub's inner nav host to reach that tab's destination. It then waits for the list's adapter to
 * hold items and returns the adapter for the tests to assert on.
 */
package gr.dorberen.store.bets

import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import gr.dorberen.store.stores.enterStoreForBets
import androidx.recyclerview.widget.RecyclerView
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.domain.bets.entity.ISecure
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.bets.entity.KinoCouponType
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.login.host
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.bets.MyBetsFragment
import gr.dorberen.store.ui.bets.model.BetCategoryType
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.BetRepository
import unnamed.BetsAdapter
import unnamed.PersistentCookieStore
import unnamed.SaveBetUseCase

/** The Kino bet lists (BT3 saved, BT5 history), each a tab of the My bets hub. */
@RunWith(RobolectricTestRunner::class)
class KinoBetsTest {
    private val backend = Backend.start()
    private val component = (RuntimeEnvironment.getApplication() as StoreApplication).generatedComponent() as StoreComponent
    /**
     * The same three-number bet is saved in one test and placed in the other.
     */
    private val bet = KinoBet(KinoCouponType.NORMAL).apply { numbers = mutableListOf(4, 8, 15) }

    /** The hub opened on [tab]: its list, once it lists something. */
    private fun show(tab: BetCategoryType): RecyclerView.Adapter<*> {
        val activity = appGraph(R.id.myBetsFragment, bundleOf("selectedBetCategoryType" to tab)).first
        Screen.idle()
        val hub = activity.host().childFragmentManager.primaryNavigationFragment as MyBetsFragment
        val tabs = hub.childFragmentManager.findFragmentById(R.id.myBetsNavHostFragment) as NavHostFragment
        // The tab's fragment may not be current yet. This waits until the inner controller reaches
        // tab.destinationRes, bounded by idleWhile's 100 and 50 arguments.
        Screen.idleWhile(100, 50) { tabs.navController.currentDestination?.id != tab.destinationRes }
        val list = tabs.childFragmentManager.primaryNavigationFragment!!.requireView() as RecyclerView
        // The list starts empty, so the wait ends at the first loaded item. A list still empty
        // when the bound runs out leaves the caller's assertion to fail.
        Screen.idleWhile(100, 50) { list.adapter!!.itemCount == 0 }
        return list.adapter!!
    }

    @Test
    fun aSavedKinoBetIsListedInSavedBets() {
        runBlocking { component.get(SaveBetUseCase::class.java)(bet) }
        // Expects one row, for the single saved bet.
        assertEquals(1, show(BetCategoryType.Saved).itemCount)
    }

    @Test
    fun aPlacedKinoBetIsListedInTheHistory() {
        backend.accounts["306900000601"] = Backend.Account("306900000601", "pw", "", null).also { it.balance = 5.0 }
        backend.sessions["kinobets-1"] = "306900000601"
        val url = backend.url.toHttpUrl()
        component.get(PersistentCookieStore::class.java).saveFromResponse(url, listOf(Cookie.parse(url, "SESSION=kinobets-1")!!))
        enterStoreForBets(appGraph(R.id.appFragment).first)
        // Returns the local bet, whose barcode the History list must contain.
        val placed = runBlocking { component.get(BetRepository::class.java).placeBet(OpapGame.KINO, ISecure(), bet, null) }
        // listed under a row of its date (the bets of earlier tests with it)
        val barcodes = (show(BetCategoryType.History) as BetsAdapter).snapshot().items.map { it.betAreaItem?.barcode }
        assertEquals(null to true, barcodes.first() to (placed.barcode in barcodes))
    }
}
