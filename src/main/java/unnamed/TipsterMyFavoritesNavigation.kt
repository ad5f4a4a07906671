/*
 * Registers the favorites screen in a navigation graph. It gets a Hilt ViewModel, collects its
 * state with lifecycle awareness and sends user actions back to ViewModel methods. Navigation to
 * OB is driven by a snapshot state inside uiState. After each navigation the dialog selection is
 * cleared.
 */
package unnamed

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.ui.tipster.myfavorites.viewmodel.TipsterMyFavoritesViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * The tipster profile, OB and likes-count callbacks leave this screen, so the caller's graph
 * decides their destinations.
 */
fun NavGraphBuilder.tipsterMyFavoritesScreen(
    onTipsterProfileClicked: (tipsterId: String) -> Unit,
    onNavigateToOB: () -> Unit,
    onNumberOfLikesSlipClicked: (TipsterSlipUiItem) -> Unit,
    onNumberOfLikesOutcomeClicked: (TipsterSlipUiItem) -> Unit,
) {
    screenViewComposable<TipsterMyFavoritesRoute> {
        val viewModel: TipsterMyFavoritesViewModel = hiltViewModel()
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        // The Unit key makes this load run once each time the destination enters composition, not
        // on every recomposition.
        LaunchedEffect(Unit) {
            viewModel.loadFavorites()
        }
        val lifecycle = LocalLifecycleOwner.current.lifecycle

        LaunchedEffect(Unit) {
            // snapshotFlow emits again when a snapshot state read in its block changes; the
            // emissions collect only while the lifecycle is at least STARTED.
            snapshotFlow { viewModel.uiState.value.navigateToOB.value }
                .filterNotNull()
                .flowWithLifecycle(lifecycle)
                .collectLatest {
                    onNavigateToOB.invoke()
                    // Clearing the selection dialog comes after the navigation callback.
                    viewModel.clearSelectionDialog()
                }
        }


        // The profile lambda passes through only the user id; all other actions are method
        // references to the ViewModel.
        MyFavoritesScreen(
            uiState = uiState,
            onSelectedAllClicked = viewModel::onSelectAllChanged,
            onSelectedClicked = viewModel::onSlipSelectionToggled,
            onTipsterProfileClicked = { userId -> onTipsterProfileClicked(userId) },
            onPlayAllClicked = viewModel::onPlayBetClicked,
            onPlayNowClicked = viewModel::onSlipOutcomesClicked,
            onFavoriteClicked = viewModel::onFavoriteClicked,
            onPlaySingleBetClicked = viewModel::onOutcomesRequested,
            onPlaySeparateBetsClicked = viewModel::onSlipsOutcomesClicked,
            onNumberOfLikesSlipClicked = onNumberOfLikesSlipClicked,
            onNumberOfLikesOutcomeClicked = onNumberOfLikesOutcomeClicked
        )
    }
}
