/*
 * Shows the outrights screen alone inside a NavHost that uses the ALL graph's route and its
 * outrightSports start destination, with OutrightsViewModel taken from the app's Hilt graph. The
 * stub backend serves the data. The test waits for the first sport's outrights to load and checks
 * the sport chips and a market name. Then it taps another chip and checks that sport's teams.
 */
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
import gr.dorberen.ui.presentation.main_activity.screens.all.outrights.OutrightsScreen
import gr.dorberen.ui.presentation.main_activity.screens.all.outrights.OutrightsViewModel
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * SBK10: the outrights screen in the ALL graph's outrightSports destination, its view model from the app's graph.
 */
@RunWith(RobolectricTestRunner::class)
class OutrightsTest {
    /**
     * JUnit creates a new instance for each test, so each test starts its own stub backend before
     * the activity is built.
     */
    private val backend = Backend.start()

    /** The sports that hold outrights show as chips; the first sport's outrights show, and a tap on another sport shows its. */
    @Test
    fun aSportsOutrights() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        activity.setContent {
            NavHost(rememberNavController(), startDestination = "ALL/outrightSports", route = "ALL") {
                composable("ALL/outrightSports") {
                    val viewModel = hiltViewModel<OutrightsViewModel>()
                    val state by viewModel.state.collectAsState()
                    val footerState by viewModel.footerState.collectAsState()
                    // When getClassDisplayName returns null, an empty string is passed instead.
                    OutrightsScreen(
                        viewModel::handleEvent, { viewModel.getClassDisplayName(it).orEmpty() }, state, footerState,
                        persistentListOf(), {}, {},
                    )
                }
            }
        }
        // Waits for Football's last team to show, so nothing is read before the first sport's
        // outrights have loaded.
        Screen.await(activity, "Football team 3")
        val sports = listOf("Football", "Basketball", "Tennis")
        // The filter keeps on-screen order and duplicates, so the check fails if a sport chip is
        // missing, repeated or out of order.
        assertEquals(sports, Screen.texts(activity).filter { it in sports })
        assertTrue(Screen.texts(activity).contains("Football league winner"))

        Screen.click(activity, "Tennis")
        // Loading after the tap is asynchronous, so the test waits for the last Tennis team.
        Screen.await(activity, "Tennis team 3")
        // The check also fails if a fourth team shows or a team is missing.
        assertEquals(listOf("Tennis team 1", "Tennis team 2", "Tennis team 3"), Screen.texts(activity).filter { it.startsWith("Tennis team") })
    }
}
