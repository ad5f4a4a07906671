package gr.dorberen.store.draws

import android.view.View
import androidx.navigation.navOptions
import androidx.recyclerview.widget.RecyclerView
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.login.host
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.DrawsEndpoints
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.GamesAdapter

/** The lobby's past draws of a game (PastDrawsFragment over DrawsViewModel) in AppActivity's graph, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PastDrawsTest {
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val nav = app.second

    @After
    fun restore() {
        DrawsEndpoints.clock = System::currentTimeMillis
    }

    /** DR2 (issue 9): Tzoker's Results on the lobby open its past draws, the stand-in's last 21 draws, newest first. */
    @Test
    fun lobbyResultsListTheGamesPastDraws() {
        // 2026-02-01 00:02 UTC: Tzoker (a draw a day from 2026-01-01) has drawn 31 times
        DrawsEndpoints.clock = { 1769904120000L }
        nav.navigate(R.id.dashboard_graph, null, navOptions { popUpTo(R.id.dashboard_graph) { inclusive = true } })
        Screen.await(activity, "Draw every")
        val games = activity.host().childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.gamesList)
        val tzoker = (games.adapter as GamesAdapter).currentList.indexOfFirst { it.type.gameId == "5104" }
        games.scrollToPosition(tzoker)
        Screen.idle()
        games.findViewHolderForAdapterPosition(tzoker)!!.itemView.findViewById<View>(R.id.resultsBtn).performClick()
        Screen.await(activity, activity.getString(R.string.past_draws_title))
        Screen.awaitLaidOut(activity, "31")
        assertEquals(R.id.pastDrawsFragment, nav.currentDestination!!.id)
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), "31" in texts && "30" in texts && "32" !in texts)
    }
}
