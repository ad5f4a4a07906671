package gr.dorberen.store.sportsbook

import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import gr.dorberen.store.Screen
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.ui.presentation.main_activity.screens.live.composables.tournament_events_dialog.TournamentsEventsDialog
import gr.dorberen.ui.presentation.main_activity.screens.live.composables.tournament_events_dialog.TournamentsEventsDialogViewModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.LiveRoutes

/**
 * SBK3: the live tournament events dialog in the LIVE graph's eventsDialog route, as a live event's page opens it (its
 * sport, the event, the sport's name), its view model from the app's graph.
 */
@RunWith(RobolectricTestRunner::class)
class TournamentsEventsDialogTest {
    private val backend = Backend.start()

    /** The dialog's title counts the sport's events in play and to come within the hour. */
    @Test
    fun theSportsEvents() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        activity.setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = "LIVE/start", route = "LIVE") {
                composable("LIVE/start") {
                    LaunchedEffect(Unit) { navController.navigate("LIVE/eventsDialog?sportId=1&eventId=1-1&sportName=Football&eventType=LIVE") }
                }
                composable(LiveRoutes.eventsDialogRoute) { entry ->
                    val arguments = entry.arguments!!
                    val viewModel = hiltViewModel<TournamentsEventsDialogViewModel>()
                    val state by viewModel.state.collectAsState()
                    TournamentsEventsDialog(
                        arguments.getString("sportId"), arguments.getString("eventId"), arguments.getString("tournamentId"),
                        arguments.getString("sportName"), state, viewModel::onEvent, emptyList(), { _, _ -> }, { navController.popBackStack() },
                        viewModel::resolveClassName,
                    )
                }
            }
        }
        Screen.awaitLaidOut(activity, "Football (2)")
    }
}
