package gr.dorberen.store.powerspin

import gr.dorberen.store.stores.enterStoreForBets
import androidx.lifecycle.ViewModelProvider
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.data.powerspin.model.PowerspinBet
import gr.dorberen.store.domain.bets.entity.ISecure
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.BetsEndpoints
import gr.dorberen.store.stub.MyBetsEndpoints
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.powerspinlobby.bets.winning.PowerspinWinningBetsFragment
import gr.dorberen.store.ui.powerspinlobby.bets.winning.PowerspinWinningBetsViewModel
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.BetRepository
import unnamed.PersistentCookieStore
import unnamed.UpdateLocalBetsUseCase

@RunWith(RobolectricTestRunner::class)
class PowerspinWinningBetsTest {

    /** PS6: a placed Powerspin bet whose draws paid is listed on the Powerspin winning bets screen, with its winnings. */
    @Test
    fun aPaidPowerspinBetShowsOnTheWinningBetsScreen() {
        val backend = Backend.start()
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
        backend.accounts["306900000601"] = Backend.Account("306900000601", "pw", "", null).also { it.balance = 5.0 }
        backend.sessions["powerspin-1"] = "306900000601"
        val url = backend.url.toHttpUrl()
        component.get(PersistentCookieStore::class.java).saveFromResponse(url, listOf(Cookie.parse(url, "SESSION=powerspin-1")!!))
        enterStoreForBets(activity)
        val bet = PowerspinBet().apply { powerspin.numbers.addAll(listOf(3, 8)) }
        val placed = runBlocking { component.get(BetRepository::class.java).placeBet(OpapGame.POWERSPIN, ISecure(), bet, null) }
        MyBetsEndpoints.winnings[BetsEndpoints.placed.getValue("306900000601").single()] = 8.0

        runBlocking { component.get(UpdateLocalBetsUseCase::class.java)(OpapGame.POWERSPIN) }
        val fragment = PowerspinWinningBetsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val vm = ViewModelProvider(fragment)[PowerspinWinningBetsViewModel::class.java]
        Screen.idleWhile(100, 50) { vm.winningBetsLiveData.value.isNullOrEmpty() }
        Screen.awaitLaidOut(activity, "Collect 8€")
        assertEquals(placed.barcode, vm.winningBetsLiveData.value!!.single().barcode)
    }
}
