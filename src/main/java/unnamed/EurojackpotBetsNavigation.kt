/*
 * Registers the eurojackpot_bets destination with a slide transition and builds its screen. The
 * view model's state flow drives the bets content, while the toolbar and banner states come from
 * the caller. Tab selection, bet retrieval and favourite toggling go to the view model. Every
 * other action is passed straight to the caller's callbacks, so the surrounding navigation decides
 * what follows.
 */
package unnamed

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.ui.eurojackpot.bets.viewmodel.EurojackpotBetsViewModel

fun NavGraphBuilder.eurojackpotBetsScreen(
    toolbarUiState : ToolbarUiState,
    bannerUiState: State<JackpotBannerState?>,
    onTopUpClicked: () -> Unit,
    onBluetoothClicked: () -> Unit,
    onBackClicked: () -> Unit,
    onBetDetailsClicked: (OpapGamesBetUiItem) -> Unit,
    onClaimWinningsClicked: (OpapGamesBetUiItem) -> Unit,
    onPlaceSavedCouponClicked: (OpapGamesBetUiItem) -> Unit,
    onReplayCouponClicked: (BetSlip) -> Unit,
    onDismissComplete: (BetHistoryState) -> Unit,
) {
    slideInOutComposable("eurojackpot_bets") {
        val viewModel: EurojackpotBetsViewModel = hiltViewModel()
        // With the default of collectAsStateWithLifecycle, collection pauses while the lifecycle
        // is below started.
        val uiState by viewModel.stateFlow.collectAsStateWithLifecycle()

        // Because the key is Unit, init runs once each time this destination enters composition,
        // not on every recomposition.
        LaunchedEffect(Unit) { viewModel.init() }

        EurojackpotBetsScreen(
            toolbarUiState = toolbarUiState,
            bannerUiState = bannerUiState,
            eurojackpotBetsUiState = uiState,
            onBackClicked = onBackClicked,
            onBluetoothClicked = onBluetoothClicked,
            onTopUpClicked = onTopUpClicked,
            onTabClicked = { item -> viewModel.onIndexSelected(item) },
            onBetDetailsClicked = onBetDetailsClicked,
            onRetrieveBetClicked = { bet -> viewModel.onRetrieveBetClicked(bet) },
            onReplayCouponClicked = onReplayCouponClicked,
            onClaimWinningsClicked = onClaimWinningsClicked,
            onPlaceSavedCouponClicked = onPlaceSavedCouponClicked,
            onFavoriteClicked = { bet -> viewModel.onFavoriteClicked(bet) },
            onDismissComplete = onDismissComplete,
        )
    }
}
