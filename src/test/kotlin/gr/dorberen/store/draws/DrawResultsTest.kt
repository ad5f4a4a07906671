package gr.dorberen.store.draws

import androidx.core.os.bundleOf
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.DrawsEndpoints
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.LobbySetupStore

/** The latest results of all games (LatestDrawsFragment) and Powerspin's and Kino's past draws (draws_graph) in AppActivity's graph, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class DrawResultsTest {
    private val backend = Backend.start()

    @After
    fun restore() {
        DrawsEndpoints.clock = System::currentTimeMillis
    }

    /**
     * DR1/DR6/DR7: each game's last draw from the stand-in, Kino's first (no lobby order set); Powerspin's row opens
     * Powerspin's past draws (draws_graph, as for every game), and its last draw that draw's details with its prize table.
     */
    @Test
    fun aGamesLatestResultOpensItsPastDraws() {
        // 2026-02-01 00:02 UTC: Kino's draw 8928, Tzoker's and Lotto's 31, Powerspin's 11160
        DrawsEndpoints.clock = { 1769904120000L }
        LobbySetupStore.getOrCreateInstance().setSorting(emptyList())
        val (activity, nav) = appGraph(R.id.latestDrawsFragment)
        Screen.awaitLaidOut(activity, "11160")
        assertEquals(listOf("8928", "31", "31"), Screen.texts(activity).filter { it.isNotEmpty() && it.all(Char::isDigit) && it.length in 2..4 }.take(3))
        Screen.click(activity, "11160")
        Screen.await(activity, activity.getString(R.string.past_draws_title))
        assertEquals(R.id.pastDrawsFragment to OpapGame.POWERSPIN.gameId, nav.currentDestination!!.id to nav.currentBackStackEntry!!.arguments!!.getString("gameId"))
        Screen.awaitLaidOut(activity, "11160")
        Screen.click(activity, "11160")
        Screen.awaitLaidOut(activity, activity.getString(R.string.drawIdTitle, "11160"))
        assertEquals(R.id.pastDrawDetailsFragment, nav.currentDestination!!.id)
        // its prize table: the first tier's categories (one result, so the first tier alone), a category's fixed amount
        Screen.awaitLaidOut(activity, activity.getString(R.string.prize_s3_1))
        assertTrue(Screen.texts(activity).containsAll(listOf(activity.getString(R.string.prize_s3_2), activity.getString(R.string.winnersHeader))))
        assertTrue(Screen.texts(activity).any { it.startsWith("€") })
    }

    /** DR4/DR5: Kino's past draws (draws_graph with Kino's game id, as the Kino lobby's past-draws action opens it); a draw opens its details with its 20 numbers. */
    @Test
    fun aKinoDrawShowsItsTwentyNumbers() {
        DrawsEndpoints.clock = { 1769904120000L }
        val (activity, nav) = appGraph(R.id.draws_graph, bundleOf("gameId" to OpapGame.KINO.gameId))
        Screen.awaitLaidOut(activity, "8928")
        // the row's drawn numbers, after its number and its day and time
        val numbers = Screen.texts(activity).let { it[it.indexOf("8928") + 2] }.split(" ")
        Screen.click(activity, "8928")
        Screen.awaitLaidOut(activity, activity.getString(R.string.drawIdTitle, "8928"))
        assertEquals(R.id.pastDrawDetailsFragment to 20, nav.currentDestination!!.id to numbers.size)
        assertTrue(Screen.texts(activity).containsAll(numbers))
    }
}
