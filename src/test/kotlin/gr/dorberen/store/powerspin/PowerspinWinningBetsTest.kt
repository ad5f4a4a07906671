/*
 * Checks that a paid Powerspin bet reaches the bets hub's Winning tab. The player is logged in
 * without the UI: the stub gets an account and a session, and the session cookie is saved for the
 * stub's URL. A bet is placed through the repository, the stub records 8.0 winnings for it, and
 * local bets are refreshed. Only then is the hub opened on its Winning tab, whose fragment and
 * view model are reached through nested navigation hosts.
 */
package gr.dorberen.store.powerspin

import androidx.core.os.bundleOf
import gr.dorberen.store.stores.enterStoreForBets
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.data.powerspin.model.PowerspinBet
import gr.dorberen.store.domain.bets.entity.ISecure
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.login.host
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.BetsEndpoints
import gr.dorberen.store.stub.MyBetsEndpoints
import gr.dorberen.store.ui.powerspinlobby.bets.model.PowerspinBetCategoryType
import gr.dorberen.store.ui.powerspinlobby.bets.winning.PowerspinWinningBetsFragment
import gr.dorberen.store.ui.powerspinlobby.bets.winning.PowerspinWinningBetsViewModel
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.BetRepository
import unnamed.PersistentCookieStore
import unnamed.UpdateLocalBetsUseCase

@RunWith(RobolectricTestRunner::class)
class PowerspinWinningBetsTest {

    /** PS6: a placed Powerspin bet whose draws paid is listed on the Powerspin bets hub's Winning tab, with its winnings. */
    @Test
    fun aPaidPowerspinBetShowsOnTheWinningBetsScreen() {
        val backend = Backend.start()
        val component = (RuntimeEnvironment.getApplication() as StoreApplication).generatedComponent() as StoreComponent
        backend.accounts["306900000601"] = Backend.Account("306900000601", "pw", "", null).also { it.balance = 5.0 }
        backend.sessions["powerspin-1"] = "306900000601"
        val url = backend.url.toHttpUrl()
        // This pairs with the session entry above: the SESSION cookie value is the key that maps
        // to the account's msisdn.
        component.get(PersistentCookieStore::class.java).saveFromResponse(url, listOf(Cookie.parse(url, "SESSION=powerspin-1")!!))
        enterStoreForBets(appGraph(R.id.appFragment).first)
        val bet = PowerspinBet().apply { powerspin.numbers.addAll(listOf(3, 8)) }
        val placed = runBlocking { component.get(BetRepository::class.java).placeBet(OpapGame.POWERSPIN, ISecure(), bet, null) }
        // The stub holds one placement for this account, and its winnings map is keyed by that
        // placement. The 8.0 shows as "Collect 8€" below.
        MyBetsEndpoints.winnings[BetsEndpoints.placed.getValue("306900000601").single()] = 8.0

        // Syncs Powerspin bets from the stub into local storage before the hub is built.
        runBlocking { component.get(UpdateLocalBetsUseCase::class.java)(OpapGame.POWERSPIN) }
        // the bets hub on its Winning tab
        val activity = appGraph(R.id.powerspinBetsFragment, bundleOf("selectedBetCategoryType" to PowerspinBetCategoryType.Winning)).first
        Screen.idle()
        // The Winning tab sits two hosts deep: the activity's host, its primary fragment, and that
        // fragment's own tab NavHostFragment.
        val tabs = activity.host().childFragmentManager.primaryNavigationFragment!!.childFragmentManager.findFragmentById(R.id.powerspinBetsNavHostFragment) as NavHostFragment
        Screen.idleWhile(100, 50) { tabs.navController.currentDestination?.id != R.id.powerspin_winning_bets }
        val fragment = tabs.childFragmentManager.primaryNavigationFragment as PowerspinWinningBetsFragment
        // The owner is the same fragment, so the provider returns the view model that fragment
        // already uses rather than a new one.
        val vm = ViewModelProvider(fragment)[PowerspinWinningBetsViewModel::class.java]
        Screen.idleWhile(100, 50) { vm.winningBetsLiveData.value.isNullOrEmpty() }
        Screen.awaitLaidOut(activity, "Collect 8€")
        // The listed bet must be the one placeBet returned, matched by barcode.
        assertEquals(placed.barcode, vm.winningBetsLiveData.value!!.single().barcode)
    }
}
