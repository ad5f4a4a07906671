/*
 * Adds the Fireblaze lobby destination to a navigation graph and wires its view model to the
 * screen. Collected UI state drives a hand-off to the missing-bets flow, a carousel tied to start
 * and stop events, and an info bottom sheet shown while its flag is true. Caller callbacks mostly
 * pass through unchanged. Replay and bottom-navigation clicks also log analytics, and sport items
 * open the info sheet instead of navigating.
 */
package unnamed

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.ui.fireblaze.lobby.viewmodel.FireblazeLobbyViewModel

fun NavGraphBuilder.fireblazeLobbyScreen(
    fireblazeCountdownUiState: FireblazeCountdownUiState,
    toolbarUiState: ToolbarUiState,
    onBackClicked: () -> Unit,
    onBluetoothClicked: () -> Unit,
    onTopUpClicked: () -> Unit,
    onLiveDrawClicked: () -> Unit,
    onMyWinningBetsClicked: () -> Unit,
    onBetDetailsClicked: (OpapGamesBetUiItem) -> Unit,
    onReplayCouponClicked: (BetSlip) -> Unit,
    onBottomNavItemClicked: (NavigationItemBase) -> Unit,
    onEmptyBetsItemClicked: () -> Unit,
    onShowMissingBetsTriggered: () -> Unit,
) {
    screenViewComposable<FireblazeLobbyRoute> {
        val vm: FireblazeLobbyViewModel = hiltViewModel()
        val uiState by vm.uiStateFlow.collectAsStateWithLifecycle()
        val lifecycleOwner = LocalLifecycleOwner.current
        val lifecycle = lifecycleOwner.lifecycle
        // Wrapped so the long-running effect below always calls the caller's newest lambda,
        // without restarting when only the lambda changes.
        val currentOnShowMissingBetsTriggered by rememberUpdatedState(onShowMissingBetsTriggered)

        // Restarts whenever the missing-bets flag changes; the inner block restarts each time the
        // lifecycle reaches CREATED again. uiState is read through its State, so each run sees the
        // latest value.
        LaunchedEffect(uiState.navigateToMissingBetsScreen.value) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // A null flag skips the block, so a restart caused by the flag turning null does
                // nothing.
                if (uiState.navigateToMissingBetsScreen.value != null) {
                    currentOnShowMissingBetsTriggered.invoke()
                    vm.clearDialog()
                }
            }
        }

        // Bind start/stop carousel to lifecycle events
        DisposableEffect(lifecycleOwner) {
            // An observer added to a lifecycle that has already started still receives ON_START at
            // once, so the carousel starts even when this effect runs late.
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_START -> vm.startCarousel()
                    Lifecycle.Event.ON_STOP -> vm.stopCarousel()
                    else -> Unit
                }
            }

            lifecycleOwner.lifecycle.addObserver(observer)

            // Removing the observer when the owner changes or the screen leaves composition keeps
            // a stale observer from driving the carousel.
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }

        // Read on every composition, so infoShown follows navigateToInfoBottomSheet; null counts
        // as false.
        val infoShown = uiState.navigateToInfoBottomSheet.value ?: false

        // Replay clicks run the caller's handler before the more-info analytics event is logged.
        FireblazeLobbyScreen(
            uiState = uiState,
            fireblazeCountdownUiState = fireblazeCountdownUiState,
            toolbarUiState = toolbarUiState,
            onBackClicked = onBackClicked,
            onBluetoothClicked = onBluetoothClicked,
            onTopUpClicked = onTopUpClicked,
            onLiveDrawClicked = onLiveDrawClicked,
            onMyWinningBetsClicked = onMyWinningBetsClicked,
            onBetDetailsClicked = onBetDetailsClicked,
            onReplayCouponClicked = {
                onReplayCouponClicked(it)
                vm.logMoreInfoClicked()
            },
            onBottomNavItemClicked = { navigationItemBase ->
                vm.logBottomNavAnalytics(navigationItemBase)
                if (navigationItemBase is SportRoute) {
                    // Analytics is logged for every item first. A SportRoute never reaches the
                    // caller and opens the info sheet instead.
                    uiState.onShowInfoBottomSheet.invoke()
                } else {
                    onBottomNavItemClicked(navigationItemBase)
                }
            },
            onEmptyBetsItemClicked = onEmptyBetsItemClicked,
        )

        if (infoShown) {
            BasicBottomSheet(
                onDismiss = {
                    val navigationToSportBooksFireblazeRoute =
                        uiState.navigateToInfoBottomSheet.value ?: false

                    if (navigationToSportBooksFireblazeRoute) {
                        // The flag is read again at dismiss time rather than the infoShown value
                        // captured at composition. If it is still true, the sheet is hidden; if it
                        // is false or null, the screen goes back.
                        uiState.onHideInfoBottomSheet.invoke()
                    } else {
                        onBackClicked.invoke()
                    }
                },
                showDragHandle = false,
                containerColor = Color.White,
                content = {
                    FireblazeMoreDialogContent(uiState.infos, uiState.infoTables)
                }
            )
        }
    }
}
