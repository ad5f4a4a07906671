/*
 * Adds the past-draws route to a navigation graph. On entering composition it first points the
 * view model at the Eurojackpot game id, then shows the draws screen with the given state and
 * callbacks.
 */
package unnamed

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.ui.eurojackpot.draw.viewmodel.EurojackpotPastDrawsViewModel

fun NavGraphBuilder.addPastDrawsScreen(
	viewModel: EurojackpotPastDrawsViewModel,
	toolbarUiState: ToolbarUiState,
	bannerUiState: State<JackpotBannerState?>,
	onBackClicked: () -> Unit,
	onBluetoothClicked: () -> Unit,
	onTopUpClicked: () -> Unit,
	onPastDrawItemClicked: (DrawUiItem) -> Unit
) {
	addScreenComposable(
        route = "eurojackpot_past_draws",
    ) { _ ->
		LaunchedEffect(Unit) {
			// The key is Unit, so this runs once per entry into composition and the game id is not
			// set again on recomposition.
			viewModel.setGameId(OpapGame.EUROJACKPOT.gameId)
		}

		EurojackpotDrawsScreen(
			viewModel = viewModel,
			toolbarUiState = toolbarUiState,
			bannerUiState = bannerUiState,
			onBackClicked = onBackClicked,
			onBluetoothClicked = onBluetoothClicked,
			onTopUpClicked = onTopUpClicked,
			onPastDrawItemClicked = onPastDrawItemClicked
		)
	}
}
