/*
 * Hosts the play lobby's navigation graph, which starts at ResultStub, and links each screen's
 * actions to the bet-summary view model and the caller's callbacks. One collected State of the
 * summary view model is passed into the graph builder, so the screens read from the same state
 * holder. A launched effect watches that state for a pending place-bet slip, independent of the
 * current destination. The private helpers turn screen actions into view model calls followed by
 * navigation, and several of them end at ResultStub.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import gr.dorberen.store.data.fireblaze.model.FireblazeWagerWrapper
import gr.dorberen.store.ui.fireblaze.play.livedraw.viewmodel.FireblazeLiveDrawViewModel
import gr.dorberen.store.ui.fireblaze.play.summary.viewModel.FireblazeBetSummaryViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

@Composable
fun FireblazePlayLobbyNavHost(
    navController: NavHostController,
    viewModel: FireblazeBetSummaryViewModel,
    liveDrawViewModel: FireblazeLiveDrawViewModel,
    onPlaceBetClicked: (BetSlip) -> Unit,
    onReplayBetClicked: (BetSlip) -> Unit,
    onClaimBetClicked: (FireblazeWagerWrapper) -> Unit,
    onNavigateToBetSummaryClicked: () -> Unit,
    modifier: Modifier = Modifier
) {

    // Collection pauses when the lifecycle drops below the default minimum active state, so the
    // state stops updating while the host is in the background.
    val state = viewModel.state.collectAsStateWithLifecycle()
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Hands each pending bet slip to the place-bet callback while the lifecycle is active, then clears it
    LaunchedEffect(Unit) {
        // snapshotFlow emits again whenever the nested slip value changes, and filterNotNull drops
        // null, so the callback runs only when a slip is actually present.
        snapshotFlow { state.value.navigateToPlaceBetDialog.value }
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .collectLatest {
                onPlaceBetClicked(it)
                viewModel.clearWager()
            }
    }

    NavHost(
        navController = navController,
        startDestination = ResultStub,
        modifier = modifier
    ) {
        buildNavGraph(
            state,
            liveDrawViewModel,
            onReplayBetClicked,
            onClaimBetClicked,
            viewModel,
            navController,
            onNavigateToBetSummaryClicked
        )
    }

}

/**
 * Registers the bet summary, bet builder, content() and live draw destinations, each with its
 * actions wired to the helpers below.
 */
private fun NavGraphBuilder.buildNavGraph(
    state: State<BetSummaryUiState>,
    liveDrawViewModel: FireblazeLiveDrawViewModel,
    onReplayBetClicked: (BetSlip) -> Unit,
    onClaimBetClicked: (FireblazeWagerWrapper) -> Unit,
    viewModel: FireblazeBetSummaryViewModel,
    navController: NavHostController,
    onNavigateToBetSummaryClicked: () -> Unit
) {
    fireblazeBetSummaryScreen(
        state,
        onNavigateToBetBuilderClicked = { id -> onBetIdSelected(viewModel, navController, id) },
        onNavigateToPreviousDestinationClicked = { onNavigateBack(navController) }
    )
    fireblazePlayBetBuilderScreen(
        editedArea = state.value.editedArea,
        availableGameTypes = state.value.availableGameTypes,
        onAddAreaClicked = { area -> onAreaSelected(viewModel, onNavigateToBetSummaryClicked, navController, area) },
        navigateUp = { onBetSummaryDismissed(navController, onNavigateToBetSummaryClicked) },
    )
    content()
    fireblazeLiveDrawScreen(
        viewModel = liveDrawViewModel,
        onCreateBetClicked = { onLiveDrawDismissed(navController, onNavigateToBetSummaryClicked) },
        onReplayBetClicked = onReplayBetClicked,
        onClaimBetClicked = onClaimBetClicked
    )
}

private fun onBetIdSelected(
    viewModel: FireblazeBetSummaryViewModel,
    navController: NavHostController,
    id: String
) {
    // The area is selected before the builder is added, so the view model already holds the chosen
    // area when the builder opens.
    viewModel.selectArea(id)
    navController.addBetBuilderScreen()
}

/**
 * This thin wrapper keeps back navigation in the same shape as the other action helpers.
 */
private fun onNavigateBack(navController: NavHostController) {
    navigateBack(navController)
}

private fun onAreaSelected(
    viewModel: FireblazeBetSummaryViewModel,
    onNavigateToBetSummaryClicked: () -> Unit,
    navController: NavHostController,
    area: BetArea
) {
    // The caller is notified and ResultStub is opened only when saveArea returns true; on false,
    // nothing happens and the builder stays on screen.
    if (viewModel.saveArea(area)) {
        onNavigateToBetSummaryClicked()
        navController.navigateSafe(ResultStub)
    }
}

private fun onBetSummaryDismissed(
    navController: NavHostController,
    onNavigateToBetSummaryClicked: () -> Unit
) {
    // Unlike onAreaSelected, this helper navigates first and calls the callback afterwards.
    navController.navigateSafe(ResultStub)
    onNavigateToBetSummaryClicked()
}

private fun onLiveDrawDismissed(
    navController: NavHostController,
    onNavigateToBetSummaryClicked: () -> Unit
) {
    navController.navigateSafe(ResultStub)
    onNavigateToBetSummaryClicked()
}
