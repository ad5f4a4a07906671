package gr.dorberen.store.sportsbook

import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import gr.dorberen.store.Screen
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.ui.presentation.main_activity.screens.calendar.CalendarScreen
import gr.dorberen.ui.presentation.main_activity.screens.calendar.CalendarViewModel
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * SBK8: the calendar in the ALL graph's calendar route, its view model from the app's graph.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarTest {
    private val backend = Backend.start()

    /** Opens the calendar in its route; an event's tap is written to [opened] as its status, id and sport. */
    private fun open(opened: MutableList<String> = mutableListOf()): AppActivity {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        activity.setContent {
            NavHost(rememberNavController(), startDestination = "ALL/calendar", route = "ALL") {
                composable("ALL/calendar") {
                    val viewModel = hiltViewModel<CalendarViewModel>()
                    val state by viewModel.state.collectAsState()
                    val footer by viewModel.getFooterState().collectAsState()
                    CalendarScreen(
                        viewModel::onEvent, state, footer, persistentListOf(), persistentListOf(), {},
                        { arguments, sport -> opened += arguments.type.name + ":" + arguments.id + ":" + sport.id }, {}, {},
                        myBetsEventIds = emptyList(), getRegionFlagUrl = viewModel::getClassLabel, goToHotBets = {},
                    )
                }
            }
        }
        return activity
    }

    /** The days, the sports and the sorts show (the store's flavour has no title); tomorrow's chip lists the first sport's matches of tomorrow, and a match opens its event. */
    @Test
    fun tomorrowsMatches() {
        val opened = mutableListOf<String>()
        val activity = open(opened)
        Screen.await(activity, "Tomorrow")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Today", "Tomorrow", "Football", "Basketball", "Tennis", "Sort by start time", "Sort by competition")))

        Screen.click(activity, "Tomorrow")
        Screen.await(activity, "Football match 3")
        assertFalse(Screen.texts(activity).contains("Football match 4"))
        Screen.click(activity, "Football match 3")
        assertEquals(listOf("UPCOMING:1-3:11"), opened)
    }

    /** The events' service down: the chips stay, the list gives way to the error message. */
    @Test
    fun theEventsServiceDown() {
        backend.down += "api.sportsbook.example/v1/events"
        try {
            val activity = open()
            Screen.await(activity, "Something went wrong. Please try again.")
            assertTrue(Screen.texts(activity).containsAll(listOf("Today", "Tomorrow", "Football")))
        } finally {
            backend.down.clear()
        }
    }

    /** The sports' tree down: the error message alone, no chips. */
    @Test
    fun theSportsTreeDown() {
        backend.down += "api.sportsbook.example/v1/drilldown-nodes"
        try {
            val activity = open()
            Screen.await(activity, "Something went wrong. Please try again.")
            assertFalse(Screen.texts(activity).toString(), Screen.texts(activity).contains("Tomorrow"))
        } finally {
            backend.down.clear()
        }
    }
}
