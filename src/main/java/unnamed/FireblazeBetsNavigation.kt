/*
 * Registers the Fireblaze bets destination in a navigation graph and provides a helper to navigate
 * to it. The destination gets its view model from Hilt and collects its UI state in a
 * lifecycle-aware way. It starts the view model once and renders the screen. Some taps go both to
 * the caller's callback and to the view model, so outer navigation and view-model handling happen
 * for the same tap.
 */
package unnamed

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.ui.fireblaze.bets.viewModel.FireblazeBetsViewModel

/**
 * Toolbar and countdown state come from the caller and are passed to the screen unchanged; only
 * the bets state comes from this destination's view model.
 */
fun NavGraphBuilder.fireblazeBetsScreen(
    toolbarUiState: ToolbarUiState,
    fireblazeCountdownUiState: FireblazeCountdownUiState,
    onBackClicked: () -> Unit,
    onBluetoothClicked: () -> Unit,
    onTopUpClicked: () -> Unit,
    onLiveDrawClicked: () -> Unit,
    onBetDetailsClicked: (OpapGamesBetUiItem) -> Unit,
    onReplayCouponClicked: (BetSlip?) -> Unit,
    onClaimWinningsClicked: (OpapGamesBetUiItem) -> Unit,
    onPlaceSavedCouponClicked: (OpapGamesBetUiItem) -> Unit,
    onDismissComplete: (BetHistoryState) -> Unit,
) {
    slideInOutComposable<FireblazeBetsRoute> {
        val viewModel: FireblazeBetsViewModel = hiltViewModel()
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()

        // Keyed on Unit, so init runs when the destination enters composition, not on each
        // recomposition.
        LaunchedEffect(Unit) {
            viewModel.init()
        }

        // The caller's callback runs first, then the view model is told. A replay only reaches the
        // view model when the bet slip is non-null. A claim passes the winning amount as its
        // string form.
        FireblazeBetsScreen(
            uiState = uiState,
            toolbar = toolbarUiState,
            fireblazeCountdown = fireblazeCountdownUiState,
            onBackClicked = onBackClicked,
            onBluetoothClicked = onBluetoothClicked,
            onTopUpClicked = {
                onTopUpClicked()
                viewModel.onTopUpClicked()
            },
            onLiveDrawClicked = onLiveDrawClicked,
            onTabSelected = viewModel::onTabSelected,
            onBetDetailsClicked = onBetDetailsClicked,
            onReplayCouponClicked = { item ->
                onReplayCouponClicked(item)
                item?.let(viewModel::onCouponClicked)
            },
            onClaimWinningsClicked = { item ->
                onClaimWinningsClicked(item)
                viewModel.onClaimClicked(item.winningAmount.toString())
            },
            onPlaceSavedCouponClicked = onPlaceSavedCouponClicked,
            onDismissComplete = onDismissComplete,
        )
    }
}

/**
 * Navigates to the route object with default navigation options.
 */
fun NavController.fireblazeBetsGraph() = navigate(route = FireblazeBetsRoute)
