/*
 * Adds a slide-in route for past draws that hosts its own nested graph with a list screen and a
 * draw details screen. Both screens get the same view model, toolbar and countdown state, and the
 * same outer callbacks. A list item click goes to the view model. A collector bound to the
 * lifecycle turns each non-null navigation value into a push of the details destination.
 */
package unnamed

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import gr.dorberen.store.ui.fireblaze.draw.viewmodel.FireblazePastDrawsViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * The callbacks are passed unchanged to both nested screens, so the list and details screens share
 * the same back and toolbar handlers.
 */
fun NavGraphBuilder.fireblazePastDrawsNavHost(
    toolbarUiState: ToolbarUiState,
    fireblazeCountdownUiState: FireblazeCountdownUiState,
    onBackClicked: () -> Unit,
    onBluetoothClicked: () -> Unit,
    onTopUpClicked: () -> Unit,
    onLiveDrawClicked: () -> Unit,
) {
    slideInOutComposable<PastDrawsRoute> {
        // Obtained once in this route's scope and passed to both nested screens, so they work on
        // one instance.
        val viewModel: FireblazePastDrawsViewModel = hiltViewModel()
        // A separate controller for the nested graph, so the details destination is pushed here
        // and not on the outer graph's controller.
        val navController: NavHostController = rememberNavController()
        val lifecycle = LocalLifecycleOwner.current.lifecycle

        // Navigate to the draw details whenever the view model emits a navigation event,
        // then consume the event.
        LaunchedEffect(Unit) {
            snapshotFlow { viewModel.navigation.value }
                .filterNotNull()
                .flowWithLifecycle(lifecycle)
                .collectLatest {
                    navController.addDrawDetailsDestination()
                    // Called only after the push, so the view model can drop the value it just
                    // handled.
                    viewModel.clearNavigation()
                }
        }

        // Starts on the list, and the details screen is reached only through the navigation
        // collector above.
        NavHost(
            navController = navController,
            startDestination = FireblazePastDrawsRoute,
        ) {
            fireblazePastDrawsScreen(
                viewModel = viewModel,
                toolbarUiState = toolbarUiState,
                fireblazeCountdownUiState = fireblazeCountdownUiState,
                onBackClicked = onBackClicked,
                onBluetoothClicked = onBluetoothClicked,
                onTopUpClicked = onTopUpClicked,
                onLiveDrawClicked = onLiveDrawClicked,
                onPastDrawItemClicked = { draw ->
                    viewModel.onDrawClicked(draw)
                },
            )
            fireblazeDrawDetailsScreen(
                viewModel = viewModel,
                toolbarUiState = toolbarUiState,
                fireblazeCountdownUiState = fireblazeCountdownUiState,
                onBackClicked = onBackClicked,
                onBluetoothClicked = onBluetoothClicked,
                onTopUpClicked = onTopUpClicked,
                onLiveDrawClicked = onLiveDrawClicked,
            )
        }
    }
}
