package gr.dorberen.store.draws

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.lobby.openLobby
import gr.dorberen.store.login.host
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.DrawsEndpoints
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.GamesAdapter
import unnamed.LobbySetupStore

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

    /** Tzoker's Results on the lobby (its tile is Results only): the game's past draws, on 2026-02-01 00:02 UTC (Tzoker, a draw a day from 2026-01-01, has drawn 31 times). */
    private fun openTzokerResults() {
        DrawsEndpoints.clock = { 1769904120000L }
        // a fresh process's game order: the set-up store is process-wide, and an earlier test's player may have set its own
        LobbySetupStore.getOrCreateInstance().setSorting(emptyList())
        openLobby(activity, nav)
        val games = activity.host().childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.gamesList)
        val tzoker = (games.adapter as GamesAdapter).currentList.indexOfFirst { it.type.gameId == "5104" }
        games.scrollToPosition(tzoker)
        Screen.idle()
        games.findViewHolderForAdapterPosition(tzoker)!!.itemView.findViewById<View>(R.id.resultsBtn).performClick()
        Screen.await(activity, activity.getString(R.string.past_draws_title))
    }

    /** DR2: the lobby's Results open the game's past draws, the stand-in's last draws, newest first. */
    @Test
    fun lobbyResultsListTheGamesPastDraws() {
        openTzokerResults()
        Screen.awaitLaidOut(activity, "31")
        assertEquals(R.id.pastDrawsFragment, nav.currentDestination!!.id)
        // the rows' draw numbers, as many as the screen holds
        assertEquals(listOf("31", "30", "29"), Screen.texts(activity).filter { it.all(Char::isDigit) }.take(3))
    }

    /** DR2: a day picked in the date field lists that day's draws, page by page (DrawsByDatePagingSource). */
    @Test
    fun aPickedDayListsItsDraws() {
        openTzokerResults()
        Screen.awaitLaidOut(activity, "31")
        Screen.click(activity, activity.getString(R.string.past_draws_date_hint))
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(2026, 0, 5)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // the row's day and time (the field shows the day alone)
        Screen.awaitLaidOut(activity, "05/01/2026 ")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), "4" in texts && "31" !in texts)
    }

    /** DR3: tapping a draw of the list opens its details (PastDrawDetailsFragment), with the draw's numbers from the stand-in. */
    @Test
    fun aTappedDrawShowsItsNumbers() {
        openTzokerResults()
        Screen.awaitLaidOut(activity, "31")
        // the row's drawn numbers, after its number and its day and time
        val numbers = Screen.texts(activity).let { it[it.indexOf("31") + 2] }.split(" ")
        Screen.click(activity, "31")
        Screen.awaitLaidOut(activity, activity.getString(R.string.drawIdTitle, "31"))
        assertEquals(R.id.pastDrawDetailsFragment, nav.currentDestination!!.id)
        assertTrue(Screen.texts(activity).containsAll(numbers))
    }
}
