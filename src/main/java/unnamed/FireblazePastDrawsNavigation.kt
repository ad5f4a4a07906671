/*
 * Registers the Fireblaze past-draws destination on the navigation graph with a slide transition.
 * The caller's view model, toolbar and countdown state, and click callbacks are passed unchanged
 * into the screen composable.
 */
package unnamed

import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.ui.fireblaze.draw.viewmodel.FireblazePastDrawsViewModel

/**
 * Callbacks are passed through as given, so the caller owns all navigation, including back and
 * live-draw.
 */
fun NavGraphBuilder.fireblazePastDrawsScreen(
    viewModel: FireblazePastDrawsViewModel,
    toolbarUiState: ToolbarUiState,
    fireblazeCountdownUiState: FireblazeCountdownUiState,
    onBackClicked: () -> Unit,
    onBluetoothClicked: () -> Unit,
    onTopUpClicked: () -> Unit,
    onLiveDrawClicked: () -> Unit,
    onPastDrawItemClicked: (DrawUiItem) -> Unit,
) {
    slideInOutComposable<FireblazePastDrawsRoute> {
        // Keyed on Unit, so the game id is set once when the destination enters composition, not
        // on every recomposition.
        LaunchedEffect(Unit) {
            viewModel.setGameId(OpapGame.FIREBLAZE.gameId)
        }
        FireblazePastDrawsScreen(
            viewModel = viewModel,
            toolbarUiState = toolbarUiState,
            fireblazeCountdownUiState = fireblazeCountdownUiState,
            onBackClicked = onBackClicked,
            onBluetoothClicked = onBluetoothClicked,
            onTopUpClicked = onTopUpClicked,
            onLiveDrawClicked = onLiveDrawClicked,
            onPastDrawItemClicked = onPastDrawItemClicked,
        )
    }
}
