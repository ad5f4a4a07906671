/*
 * Places a Kino bet for a signed-in account, then goes through the lobby's bottom bar to My bets
 * and checks that the hub's Open tab lists that bet's barcode. The app graph is built once per
 * test instance at appFragment, and its activity, nav controller and component serve every step.
 * The steps run in a fixed order: session and store first, then the bet, then the lobby and its
 * prompts, then the tab.
 */
package gr.dorberen.store.bets

import gr.dorberen.store.stores.enterStoreForBets
import androidx.navigation.fragment.NavHostFragment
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
import gr.dorberen.store.lobby.openLobby
import gr.dorberen.store.lobby.tapBarItem
import gr.dorberen.store.login.host
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.bets.MyBetsFragment
import gr.dorberen.store.ui.bets.open.OpenBetsFragment
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.BetBarcodeAdapter
import unnamed.BetRepository
import unnamed.PersistentCookieStore

/** BT1/LB1: the lobby's My bets opens the My bets hub (myBetsFragment), on its Open tab (BT2). */
@RunWith(RobolectricTestRunner::class)
class MyBetsTest {
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val nav = app.second
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent

    @Test
    fun myBetsOpensTheHubWhoseOpenTabListsThePlacedKinoBet() {
        // Signs in by session: an account with balance 5.0, session mybets-1 mapped to its msisdn,
        // and the matching cookie stored for the backend's URL.
        backend.accounts["306900001401"] = Backend.Account("306900001401", "pw", "", null).also { it.balance = 5.0 }
        backend.sessions["mybets-1"] = "306900001401"
        val url = backend.url.toHttpUrl()
        component.get(PersistentCookieStore::class.java).saveFromResponse(url, listOf(Cookie.parse(url, "SESSION=mybets-1")!!))
        enterStoreForBets(activity)
        val bet = KinoBet(KinoCouponType.NORMAL).apply { numbers = mutableListOf(5, 16, 23) }
        // Placed directly through the repository, so the Open tab already has a bet before the UI
        // is reached.
        val placed = runBlocking { component.get(BetRepository::class.java).placeBet(OpapGame.KINO, ISecure(), bet, null) }

        openLobby(activity, nav)
        // the join prompt and the advertising id's consent the lobby asks a logged-in player
        Screen.await(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        // Dismisses the join prompt, then declines consent, so the bottom bar can be tapped.
        Screen.click(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        Screen.click(activity, activity.getString(R.string.no))
        tapBarItem(activity, activity.getString(R.string.lobby_nav_my_bets))
        // The outer nav controller must now be at the hub.
        assertEquals(R.id.myBetsFragment, nav.currentDestination!!.id)

        val hub = activity.host().childFragmentManager.primaryNavigationFragment as MyBetsFragment
        val tabs = hub.childFragmentManager.findFragmentById(R.id.myBetsNavHostFragment) as NavHostFragment
        // Waits for the hub's inner controller to reach openBetsFragment before reading its view.
        Screen.idleWhile(100, 50) { tabs.navController.currentDestination?.id != R.id.openBetsFragment }
        val open = tabs.childFragmentManager.primaryNavigationFragment as OpenBetsFragment
        val adapter = (open.requireView() as RecyclerView).adapter as BetBarcodeAdapter
        // The adapter fills asynchronously. Once it is non-empty, its currentList is searched for
        // the placed barcode, with rows lacking a betArea contributing null.
        Screen.idleWhile(100, 50) { adapter.itemCount == 0 }
        assertTrue(placed.barcode in adapter.currentList.map { it.betArea?.barcode })
    }
}
