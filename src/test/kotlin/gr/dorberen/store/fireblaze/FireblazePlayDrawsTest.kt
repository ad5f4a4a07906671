package gr.dorberen.store.fireblaze

import androidx.activity.compose.setContent
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.GameDrawsUseCase
import unnamed.content

/** The play lobby's draws strip (FB7): its graph's content() destination, as FireblazePlayLobbyNavHost registers it, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FireblazePlayDrawsTest {
    private val backend = Backend.start()
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()

    /** FB7: the strip lists Fireblaze's drawn draws, the latest first, each with its drawn numbers. */
    @Test
    fun theStripShowsTheDrawnDraws() {
        // the route is internal to the app's module: the test names it through its class
        val route = Class.forName("unnamed.FireblazePlayDrawsRoute").getField("INSTANCE").get(null)
        activity.setContent { NavHost(rememberNavController(), startDestination = route) { content() } }
        val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
        val latest = runBlocking { component.get(GameDrawsUseCase::class.java)(OpapGame.FIREBLAZE.gameId, 100) }.first { it.hasResults }
        Screen.awaitLaidOut(activity, latest.drawId.toString())
        assertTrue(Screen.texts(activity).containsAll(latest.winningNumbers.mapNotNull { it.value }))
    }
}
