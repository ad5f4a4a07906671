package gr.dorberen.store.sportsbook

import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.ui.presentation.main_activity.screens.live.LiveScreen
import gr.dorberen.ui.presentation.main_activity.screens.live.LiveViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.LiveRoutes
import unnamed.SportsDataSource
import kotlinx.coroutines.runBlocking

/**
 * SBK3: the live screen in the LIVE graph's live route, as the graph opens it (no sport: the first one with events in
 * play), its view model from the app's graph.
 */
@RunWith(RobolectricTestRunner::class)
class LiveScreenTest {
    private val backend = Backend.start()

    /** The sports in play and the first one's events; another sport's chip shows its events; an event opens its live page. */
    @Test
    fun inPlayEventsBySport() {
        val opened = mutableListOf<String>()
        val activity = open(opened)
        Screen.awaitLaidOut(activity, "Football match 1")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Football", "Basketball", "Tennis", "Favourites")))

        Screen.click(activity, "Basketball")
        Screen.awaitLaidOut(activity, "Basketball match 1")
        Screen.click(activity, "Basketball match 1")
        assertEquals(listOf("LIVE:2-1"), opened)
    }

    /** A signed-in player's starred event stands under the favourites chip, with its sport; unstarred, the chip shows there are none. */
    @Test
    fun favouriteEvents() {
        val (lobby, nav) = appGraph(R.id.appFragment)
        signIntoSportsbook(lobby, nav, backend, (lobby.application as StoreApplication).generatedComponent() as StoreComponent, "306900003301")
        // back to the lobby: the sportsbook's host lays out its own home, whose matches would stand beside this screen's
        lobby.runOnUiThread { nav.popBackStack() }
        Screen.idle()
        val activity = open(mutableListOf())
        Screen.awaitLaidOut(activity, "Football match 1")
        Screen.toggle(activity, "Football match 1", after = true)
        // stored (on the store's own thread), the favourites chip counts it
        Screen.idleWhile(200, 30) { "1" !in Screen.texts(activity) }
        assertTrue(Screen.texts(activity).toString(), "1" in Screen.texts(activity))

        Screen.click(activity, "Favourites")
        Screen.awaitLaidOut(activity, "Football match 1")
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).contains("Football"))

        Screen.toggle(activity, "Football match 1", after = true)
        Screen.awaitLaidOut(activity, "You have no favourites yet")
    }

    /** A signed-in player's favourite competition in a sport with a chip: its sport's events are fetched once, not again without end. */
    @Test
    fun favouriteCompetition() {
        val (lobby, nav) = appGraph(R.id.appFragment)
        val component = (lobby.application as StoreApplication).generatedComponent() as StoreComponent
        signIntoSportsbook(lobby, nav, backend, component, "306900003301")
        lobby.runOnUiThread { nav.popBackStack() }
        Screen.idle()
        val activity = open(mutableListOf())
        Screen.awaitLaidOut(activity, "Football match 1")
        // a competition of Football (drill-down tag 1) starred, as the competition's star stores it
        runBlocking { component.get(SportsDataSource::class.java).updateCompetition("1", "1-league") }
        Screen.idleWhile(40, 30) { true }
        val asked = backend.hits["api.sportsbook.example/v1/events"] ?: 0
        Screen.idleWhile(40, 30) { true }
        assertEquals(asked, backend.hits["api.sportsbook.example/v1/events"] ?: 0)
    }

    /** The sport's events not answered: the sports stay, the screen says something went wrong. */
    @Test
    fun eventsNotAnswered() {
        backend.down += "api.sportsbook.example/v1/events/by-tags"
        try {
            val activity = open(mutableListOf())
            Screen.awaitLaidOut(activity, "Something went wrong. Please try again.")
            assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).containsAll(listOf("Football", "Favourites")))
        } finally {
            backend.down.clear()
        }
    }

    /** AppActivity with a LIVE graph whose live route shows LiveScreen; an event's tap is written to [opened]. */
    private fun open(opened: MutableList<String>): AppActivity {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        activity.setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = "LIVE/start", route = "LIVE") {
                composable("LIVE/start") { LaunchedEffect(Unit) { navController.navigate("LIVE/live") } }
                composable(LiveRoutes.liveRoute) { entry ->
                    LiveScreen(hiltViewModel<LiveViewModel>(), entry.arguments?.getString("sportId"), { event, _ -> opened += "${event.type}:${event.id}" }, 0f)
                }
            }
        }
        return activity
    }
}
