package unnamed

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotCoupon
import gr.dorberen.store.ui.eurojackpot.lobby.viewmodel.EurojackpotLobbyViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

fun NavGraphBuilder.eurojackpotLobbyScreen(
    toolbarUiState: ToolbarUiState,
    bannerUiState: State<JackpotBannerState?>,
    eurojackpotConsecutiveDrawsSelectionUiState: State<EurojackpotConsecutiveDrawsSelectionUiState>,
    onBackClicked: () -> Unit,
    onBluetoothClicked: () -> Unit,
    onTopUpClicked: () -> Unit,
    onEmptyBetsItemClicked: () -> Unit,
    onBetDetailsClicked: (OpapGamesBetUiItem) -> Unit,
    onBottomNavItemClicked: (BottomNavItem) -> Unit,
    onShowMissingBetsTriggered: () -> Unit,
    onSubmitQuickPlayClicked: (EurojackpotCoupon) -> Unit,
    onReplayCouponClicked: (BetSlip) -> Unit,
    onQuickPlayConsecutiveDrawsValueClicked: (String) -> Unit,
    onRefreshDrawStatus: () -> Unit
) {
    composable(route = "eurojackpot_lobby") {
        val viewModel = hiltViewModel<EurojackpotLobbyViewModel>()
        // Runs once per entry into composition, not on every recomposition.
        LaunchedEffect(Unit) {
            bannerUiState.value?.let { viewModel.onJackpotBannerStateChanged(it) }
        }
        // Refreshes draw status once each time this destination enters composition.
        LaunchedEffect(Unit) {
            onRefreshDrawStatus()
        }
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keeps the long-running collector below calling the latest callback without restarting it
        // when the caller passes a new lambda.
        val currentOnShowMissingBetsTriggered by rememberUpdatedState(onShowMissingBetsTriggered)
        LaunchedEffect(Unit) {
            // flowWithLifecycle defaults to STARTED, so missing-bet checks pause while the screen
            // is stopped and resume on return.
            snapshotFlow { uiState.showMissingBetsScreen.value }.flowWithLifecycle(lifecycle).collect {
                val areMissingBets = it != null
                if (areMissingBets) currentOnShowMissingBetsTriggered().also { viewModel.clearShowMissingBetsScreen() }
            }
        }
        val showSheet = remember { mutableStateOf(false) }
        // Forwards each newly selected coupon once, while the screen is at least started
        LaunchedEffect(Unit) {
            // Reads the view model's state directly, so this effect sees coupon changes without
            // depending on the recomposition-scoped uiState.
            snapshotFlow { viewModel.uiState.value.placeBetCallback.value }
                .filterNotNull()
                .flowWithLifecycle(lifecycle)
                .collectLatest {
                    // The sheet is hidden before the coupon is forwarded, so it is not left open
                    // over the next screen.
                    showSheet.value = false
                    onSubmitQuickPlayClicked(it)
                    viewModel.clearPlaceBetCallback()
                }
        }
        // Keyed on the selected draws, so the view model is updated again each time that value
        // changes.
        LaunchedEffect(eurojackpotConsecutiveDrawsSelectionUiState.value.secondSelection.value) {
            viewModel.updateConsecutiveDraws(eurojackpotConsecutiveDrawsSelectionUiState.value.secondSelection.value)
        }
        EurojackpotLobbyScreen(
            toolbarUiState = toolbarUiState,
            uiState = uiState,
            bannerUiState = bannerUiState,
            onBackClicked = onBackClicked,
            onBluetoothClicked = onBluetoothClicked,
            onTopUpClicked = onTopUpClicked,
            onEmptyBetsItemClicked = onEmptyBetsItemClicked,
            onBottomNavItemClicked = { bottomNavItem -> onBottomNavItemClicked(bottomNavItem) },
            onFeaturedItemClicked = {
                viewModel.onFeaturedItemClicked(it)
                showSheet.value = true
            },
            onTabClicked = { tab -> viewModel.onTabSelected(tab) },
            onBetDetailsClicked = { bet -> onBetDetailsClicked(bet) },
            onReplayCouponClicked = { betSlip -> onReplayCouponClicked(betSlip) },
            onFavoriteClicked = { item -> viewModel.onFavoriteClicked(item) }
        )
        // The sheet is composed only while showSheet is true; submitting quick play sets it.
        if (showSheet.value) {
            BasicBottomSheet(
                onDismiss = {
                    if (showSheet.value) {
                        showSheet.value = false
                    } else {
                        onBackClicked()
                    }
                },
                content = {
                    quickPlayHeader {
                        if (showSheet.value) {
                            showSheet.value = false
                        } else {
                            onBackClicked()
                        }
                    }
                    quickPlayScreen(
                        onQuickPlayConsecutiveDrawsValueClicked = onQuickPlayConsecutiveDrawsValueClicked,
                        uiState = uiState
                    )
                }
            )
        }
        LoadingOverlay {
            // A dismissal first closes an open sheet; only when none is open does it navigate
            // back.
            if (showSheet.value) {
                showSheet.value = false
            } else {
                onBackClicked()
            }
        }
    }
}
