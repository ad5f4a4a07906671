package gr.dorberen.store.powerspin

import androidx.lifecycle.ViewModelProvider
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.data.powerspin.model.PowerspinBet
import gr.dorberen.store.domain.bets.entity.ISecure
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.stores.enterStoreForBets
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.DrawsEndpoints
import gr.dorberen.store.ui.powerspinlobby.livedraw.PowerspinLiveDrawViewModel
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.BetRepository
import unnamed.PersistentCookieStore

@RunWith(RobolectricTestRunner::class)
class PowerspinLiveDrawTest {

    @After
    fun realClock() {
        DrawsEndpoints.clock = System::currentTimeMillis
    }

    /**
     * PS9: nothing shows a Powerspin live draw, so its view model is opened as a host fragment would (by the activity's
     * view-model factory, init, getLiveDraw): once the draw the player's bet is in has run, the bet comes back as winning
     * with the drawn number marked among its 24; its result still pending, picking it only shows its claim code.
     */
    @Test
    fun theLiveDrawMarksTheDrawnNumberOnTheBet() {
        val backend = Backend.start()
        val component = (RuntimeEnvironment.getApplication() as StoreApplication).generatedComponent() as StoreComponent
        backend.accounts["306900000671"] = Backend.Account("306900000671", "pw", "", null).also { it.balance = 5.0 }
        backend.sessions["powerspin-live-1"] = "306900000671"
        val url = backend.url.toHttpUrl()
        component.get(PersistentCookieStore::class.java).saveFromResponse(url, listOf(Cookie.parse(url, "SESSION=powerspin-live-1")!!))
        val activity = appGraph(R.id.appFragment).first
        enterStoreForBets(activity)
        // A wager plays its game's active draw: the draws' clock set so that draw 900000 is the active one.
        val epoch = LocalDate.of(2026, 1, 1).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
        DrawsEndpoints.clock = { epoch + 899999L * 4 * 60_000 + 1_000 }
        runBlocking {
            component.get(BetRepository::class.java)
                .placeBet(OpapGame.POWERSPIN, ISecure(), PowerspinBet().apply { powerspin.numbers.addAll(1..24) }, null)
        }
        // The draws' clock just after draw 900000 was drawn.
        DrawsEndpoints.clock = { epoch + 900000L * 4 * 60_000 + 1_000 }

        val vm = ViewModelProvider(activity)[PowerspinLiveDrawViewModel::class.java]
        vm.init()
        vm.getLiveDraw()

        val bet = Screen.awaitValue { vm.drawsLiveData.value?.singleOrNull()?.takeIf { it.isWinning } }
        assertEquals(1, bet.myBetInstances.single().details.numbers.count { it.isWinning })

        // The stand-in has paid nothing for it, so its result is still pending: picking it only shows its claim code.
        vm.handleBetResult("LIVE_DRAW_CLAIM_REQUEST_KEY", bet)
        assertEquals(unnamed.R.string.betting_still_obtaining_result to bet.barcode, vm.messageLiveData.value)
    }
}
