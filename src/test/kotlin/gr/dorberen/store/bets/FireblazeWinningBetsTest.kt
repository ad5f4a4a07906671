package gr.dorberen.store.bets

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
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.BetRepository
import unnamed.PersistentCookieStore

@RunWith(RobolectricTestRunner::class)
class FireblazeWinningBetsTest {

    /** FB5: a paid Fireblaze bet shows on the Fireblaze bets' Winning tab under its day's header (WagerGroupMapper). */
    @Test
    fun aPaidBetShowsUnderItsDayOnTheWinningTab() {
        val backend = Backend.start()
        val component = (RuntimeEnvironment.getApplication() as StoreApplication).generatedComponent() as StoreComponent
        backend.accounts["306900000672"] = Backend.Account("306900000672", "pw", "", null).also { it.balance = 5.0 }
        backend.sessions["fireblaze-win-1"] = "306900000672"
        val url = backend.url.toHttpUrl()
        component.get(PersistentCookieStore::class.java).saveFromResponse(url, listOf(Cookie.parse(url, "SESSION=fireblaze-win-1")!!))
        enterStoreForBets(appGraph(R.id.appFragment).first)
        val board = FireblazeBoard(1, 1, 1, listOf(FireblazePanel(selection = listOf(3, 7), quickPick = false)))
        runBlocking {
            component.get(BetRepository::class.java)
                .placeBet(OpapGame.FIREBLAZE, ISecure(), FireblazeWager(listOf(board), FireblazeDraws(1, null, null, null, null), 0.5, null, null), null)
        }
        MyBetsEndpoints.winnings[BetsEndpoints.placed.getValue("306900000672").single()] = 6.0

        val activity = appGraph(R.id.fireblazeLobbyFragment).first
        Screen.click(activity, "My bets")
        Screen.awaitLaidOut(activity, activity.getString(R.string.fireblaze_bets_title))
        Screen.click(activity, "Winning")
        val day = SimpleDateFormat("dd MMMM", Locale.getDefault()).format(Date())
        Screen.awaitLaidOut(activity, day)
        assertTrue(Screen.texts(activity).contains(day))
    }
}
