/*
 * Registers the live-draw destination, which draws FireblazeLiveDrawScreen from the view-model
 * state and turns three nullable navigation values in that state into one-shot callbacks. Each
 * effect watches one value, skips nulls, collects only while the lifecycle is at least STARTED,
 * runs the caller's callback and then calls a clear method on the view model.
 */
package unnamed

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import gr.dorberen.store.data.fireblaze.model.FireblazeWagerWrapper
import gr.dorberen.store.ui.fireblaze.play.livedraw.viewmodel.FireblazeLiveDrawViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

public fun NavGraphBuilder.fireblazeLiveDrawScreen(
    viewModel: FireblazeLiveDrawViewModel,
    onCreateBetClicked: () -> Unit,
    onReplayBetClicked: (BetSlip) -> Unit,
    onClaimBetClicked: (FireblazeWagerWrapper) -> Unit,
) {
    composable<FireblazeLiveDrawRoute> {
        val viewModelState by viewModel.state.collectAsStateWithLifecycle()
        val lifecycle = LocalLifecycleOwner.current.lifecycle

        LaunchedEffect(Unit) {
            // Reading the delegated viewModelState inside snapshotFlow means a new state object
            // also re-runs the block, even though LaunchedEffect(Unit) starts only once.
            // snapshotFlow emits only when the value changes.
            snapshotFlow { viewModelState.navigateToReplayBetDialog.value }
                .filterNotNull()
                .flowWithLifecycle(lifecycle)
                .collectLatest {
                    onReplayBetClicked(it)
                    viewModel.clearSelectedWager()
                }
        }

        LaunchedEffect(Unit) {
            snapshotFlow { viewModelState.navigateToClaimBetDialog.value }
                .filterNotNull()
                .flowWithLifecycle(lifecycle)
                .collectLatest {
                    onClaimBetClicked(it)
                    viewModel.clearPlacedWagerWrapper()
                }
        }

        LaunchedEffect(Unit) {
            snapshotFlow { viewModelState.navigateToBetSummary.value }
                .filterNotNull()
                .flowWithLifecycle(lifecycle)
                .collectLatest {
                    // The created value is not passed on. Only its arrival triggers
                    // onCreateBetClicked.
                    onCreateBetClicked()
                    viewModel.clearRefreshSignal()
                }
        }

        FireblazeLiveDrawScreen(
            uiState = viewModelState,
            onCreateBetClicked = onCreateBetClicked,
        )
    }
}
