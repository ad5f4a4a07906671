/*
 * Registers an outer route that hosts its own nested NavHost with a past-draws list and a
 * draw-details screen. Both screens share one view model, obtained once for the outer entry. A
 * click on a draw goes to onDrawClicked. A non-null view model state then triggers navigation to
 * the details route, after which the state is cleared. Back on the details screen pops only the
 * nested stack, while the list screen hands back to the caller's onBackClicked.
 */
package unnamed

import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import gr.dorberen.store.ui.eurojackpot.draw.viewmodel.EurojackpotPastDrawsViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull

fun NavGraphBuilder.eurojackpotPastDrawsNavHost(
    toolbarUiState: ToolbarUiState,
    bannerUiState: State<JackpotBannerState?>,
    onBackClicked: () -> Unit,
    onBluetoothClicked: () -> Unit,
    onTopUpClicked: () -> Unit,
) {
    // The route string must match the one that the lobby's bottom navigation items use to reach
    // this host.
    slideInOutComposable(route = "eurojackpot_past_draws_nav_host") {
        // Resolved from the outer back stack entry, so the list and details screens act on the
        // same instance.
        val viewModel: EurojackpotPastDrawsViewModel = hiltViewModel()
        // The nested controller lives only as long as this composable stays in composition, so the
        // nested back stack starts again at the list each time the route is entered.
        val nestedNavController = rememberNavController()

        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // The Unit key starts this collector once per entry into composition. snapshotFlow
        // re-emits whenever state.value changes, and filterNotNull skips the null left behind by
        // clearState.
        LaunchedEffect(Unit) {
            snapshotFlow { viewModel.state.value }
                .filterNotNull()
                .flowWithLifecycle(lifecycle)// collect state only when UI runs
                .collect {
                // Navigation runs from the effect rather than from the click, so it waits until
                // the view model has published a value.
                nestedNavController.addDrawDetailsRoute()
                    // If the state were not cleared, flowWithLifecycle would restart the
                    // collection on the next resume, snapshotFlow would emit the same non-null
                    // value again, and the details screen would be pushed a second time.
                    viewModel.clearState()
                }
        }

        NavHost(
            navController = nestedNavController,
            startDestination = "eurojackpot_past_draws"
        ) {
            addPastDrawsScreen(
                viewModel = viewModel,
                toolbarUiState = toolbarUiState,
                bannerUiState = bannerUiState,
                onBackClicked = onBackClicked,
                onBluetoothClicked = onBluetoothClicked,
                onTopUpClicked = onTopUpClicked,
                onPastDrawItemClicked = { eurojackpotPastDraw ->
                    viewModel.onDrawClicked(eurojackpotPastDraw)
                }
            )
            // The back action here pops the nested stack to return to the list, rather than
            // leaving the outer route.
            eurojackpotDrawDetailsScreen(
                viewModel = viewModel,
                bannerUiState = bannerUiState,
                toolbarUiState = toolbarUiState,
                onBackClicked = {
                    nestedNavController.popBackStack()
                },
                onBluetoothClicked = onBluetoothClicked,
                onTopUpClicked = onTopUpClicked
            )


        }


    }
}
