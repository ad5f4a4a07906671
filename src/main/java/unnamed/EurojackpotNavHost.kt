/*
 * Builds the Eurojackpot navigation graph inside the app theme, starting at the lobby and
 * registering the lobby, bets, play and past-draws destinations. Most screen callbacks are
 * forwarded to the caller's lambdas. Submit, replay and saved-coupon callbacks also attach the
 * jackpot banner value, read from uiState at the moment of the click. A lifecycle-bound effect
 * watches the coupon event in uiState and pushes the play destination when a non-null coupon
 * appears. One toolbar state built from the dashboard view model is shared by every screen.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotCoupon
import gr.dorberen.store.ui.DashboardGeneralViewModel
import gr.dorberen.store.ui.eurojackpot.play.viewmodel.EurojackpotPlayViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

@Composable
fun EurojackpotNavHost(
    dashboardViewModel: DashboardGeneralViewModel,
    playViewModel: EurojackpotPlayViewModel,
    uiState: State<EurojackpotUiState>,
    eurojackpotConsecutiveDrawsSelectionUiState: State<EurojackpotConsecutiveDrawsSelectionUiState>,
    onBackClicked: () -> Unit,
    onBluetoothClicked: () -> Unit,
    onTopUpClicked: () -> Unit,
    onBetDetailsClicked: (OpapGamesBetUiItem) -> Unit,
    onShowMissingBetsTriggered: () -> Unit,
    onSubmitCouponClicked: (BetSlip, JackpotBannerState?) -> Unit,
    onClaimWinningsClicked: (OpapGamesBetUiItem) -> Unit,
    onPlaceSavedCouponClicked: (OpapGamesBetUiItem, JackpotBannerState?) -> Unit,
    onReplayCouponClicked: (BetSlip, JackpotBannerState?) -> Unit,
    onInfoClicked: () -> Unit,
    onPlayConsecutiveDrawsValueClicked: () -> Unit,
    onQuickPlayConsecutiveDrawsValueClicked: (String) -> Unit,
    onRefreshDrawStatus: () -> Unit,
    onDismissComplete: (BetHistoryState) -> Unit
) {
    AppTheme {
        val navController = rememberNavController()

        // Remembered without keys, so the balance text and store state are fetched once for this
        // composition and the same instance is handed to every destination.
        val toolbarUiState = remember {
            ToolbarUiState(
                dashboardViewModel.getBalanceText(),
                dashboardViewModel.getStoreState()
            )
        }

        // Captured so the coupon collection below runs only while this lifecycle is at least
        // STARTED, and pauses when it drops below.
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Opens the play screen whenever a coupon is present in the ui state
        LaunchedEffect(Unit) {
            // snapshotFlow re-reads the coupon whenever the state it touches changes and emits
            // only distinct values. filterNotNull skips cleared coupons, and collectLatest cancels
            // a pending navigation if a newer coupon arrives.
            snapshotFlow { readCoupon(uiState) }
                .filterNotNull()
                .flowWithLifecycle(lifecycle)
                .collectLatest {
                    navController.eurojackpotPlayDestination()
                }
        }
        NavHost(
            navController = navController,
            startDestination = "eurojackpot_lobby",
            modifier = Modifier.screenPadding()
        ) {
            eurojackpotLobbyScreen(
                toolbarUiState,
                uiState.value.bannerState,
                eurojackpotConsecutiveDrawsSelectionUiState,
                { onBackClicked() },
                { onBluetoothClicked() },
                { onTopUpClicked() },
                { navController.eurojackpotPlayDestination() },
                { bet -> onBetDetailsClicked(bet) },
                { bottomNavItem ->
                    playViewModel.logBottomNavAnalytics(bottomNavItem)
                    // A bottom-nav item with no route opens the info callback instead of
                    // navigating. Otherwise the statistics flag is set to whether the item is a
                    // RouteDestination, just before navigating to its route.
                    if (bottomNavItem.route == null) {
                        onInfoClicked()
                    } else {
                        playViewModel.setShowStatistics(bottomNavItem is RouteDestination)
                        navController.navigateToRoute(bottomNavItem.route)
                    }
                },
                { onShowMissingBetsTriggered() },
                { coupon -> onSubmitCouponClicked(coupon, uiState.value.bannerState.value) },
                { coupon -> onReplayCouponClicked(coupon, uiState.value.bannerState.value) },
                { drawCount -> onQuickPlayConsecutiveDrawsValueClicked(drawCount) },
                { onRefreshDrawStatus() }
            )
            // The bets screen returns to the previous entry through navigateUp. Saved-coupon and
            // replay actions pair the coupon with the current banner value.
            eurojackpotBetsScreen(
                toolbarUiState,
                uiState.value.bannerState,
                onTopUpClicked,
                onBluetoothClicked,
                { navController.navigateUp() },
                { bet -> onBetDetailsClicked(bet) },
                { bet -> onClaimWinningsClicked(bet) },
                { savedCoupon -> onPlaceSavedCouponClicked(savedCoupon, uiState.value.bannerState.value) },
                { coupon -> onReplayCouponClicked(coupon, uiState.value.bannerState.value) },
                { bet -> onDismissComplete(bet) }
            )
            // Unlike the other destinations, the play screen receives the whole uiState and the
            // play view model, not only the banner state.
            eurojackpotPlayScreen(
                playViewModel,
                uiState,
                toolbarUiState,
                eurojackpotConsecutiveDrawsSelectionUiState,
                { navController.navigateUp() },
                { onBluetoothClicked() },
                { onTopUpClicked() },
                { onSubmitCouponClicked(it, uiState.value.bannerState.value) },
                { onPlayConsecutiveDrawsValueClicked() }
            )
            // Past draws are registered through a nested navigation graph that leaves with
            // navigateUp.
            eurojackpotPastDrawsNavHost(
                toolbarUiState,
                uiState.value.bannerState,
                { navController.navigateUp() },
                { onBluetoothClicked() },
                { onTopUpClicked() }
            )
        }
    }
}

/**
 * The coupon event value is cast to a nullable coupon. A null value yields null, but a non-null
 * value of any other type throws ClassCastException.
 */
private fun readCoupon(state: State<EurojackpotUiState>): EurojackpotCoupon? {
    return state.value.couponEvent.value as EurojackpotCoupon?
}
