/*
 * Registers the Eurojackpot draw details destination in a navigation graph and gives NavController
 * a call that opens it; both use the same route string.
 */
package unnamed

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.ui.eurojackpot.draw.viewmodel.EurojackpotPastDrawsViewModel

fun NavGraphBuilder.eurojackpotDrawDetailsScreen(
	viewModel: EurojackpotPastDrawsViewModel,
	bannerUiState: State<JackpotBannerState?>,
	toolbarUiState: ToolbarUiState,
	onBackClicked: () -> Unit,
	onBluetoothClicked: () -> Unit,
	onTopUpClicked: () -> Unit
) {
	slideInOutComposable(route = "eurojackpot_draw_details") {
		// Keyed on Unit, the refresh runs once when the destination enters composition, not on
		// each recomposition.
		LaunchedEffect(Unit) {
			viewModel.refreshDrawDetails()
		}
		EurojackpotDrawDetailsScreen(
			viewModel,
			toolbarUiState,
			bannerUiState,
			onBackClicked,
			onBluetoothClicked,
			onTopUpClicked
		)
	}
}

fun NavController.addDrawDetailsRoute() {
	navigate("eurojackpot_draw_details")
}
