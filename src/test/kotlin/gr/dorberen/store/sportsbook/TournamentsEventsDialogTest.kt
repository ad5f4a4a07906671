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
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.ui.presentation.main_activity.screens.live.composables.tournament_events_dialog.DialogEvent
import gr.dorberen.ui.presentation.main_activity.screens.live.composables.tournament_events_dialog.TournamentsEventsDialog
import gr.dorberen.ui.presentation.main_activity.screens.live.composables.tournament_events_dialog.TournamentsEventsDialogViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.EventChange2
import unnamed.EventMapper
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

    /** Another event taken off the live offer reloads the sport; the selected one taken off after it still closes the dialog. */
    @Test
    fun theSelectedEventRemovedAfterAnotherClosesTheDialog() {
        val component = (RuntimeEnvironment.getApplication() as StoreApplication).generatedComponent() as StoreComponent
        // the live service's changes as the dialog's view model hears them
        val changes = MutableSharedFlow<EventChange2>(extraBufferCapacity = 8)
        val mapper = object : EventMapper by component.get(EventMapper::class.java) { override val updates: SharedFlow<EventChange2> = changes }
        val viewModel = component.get(TournamentsEventsDialogViewModel::class.java, listOf(mapper))
        var closed = 0
        viewModel.onEvent(DialogEvent.InitializeValues("1-1", "Football") { closed++ })
        viewModel.onEvent(DialogEvent.FetchData("1"))
        Screen.awaitValue { viewModel.state.value.selectedEventModel }

        changes.tryEmit(EventChange2.Removed("1-2"))
        Screen.idle()
        changes.tryEmit(EventChange2.Removed("1-1"))
        Screen.awaitValue { closed.takeIf { it == 1 } }
    }
}
