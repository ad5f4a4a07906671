/*
 * Hosts the lobby navigation graph. The composable creates a nav controller and remembers toolbar
 * and countdown UI state built from the dashboard view model, then hands both, with every
 * callback, to buildNavGraph, which registers four screen groups on the builder. In-graph moves go
 * through small private helpers that either pop the back stack or add a lobby destination, while
 * exits from the graph reach the caller's callbacks unchanged. A launched effect watches the play
 * view model and pushes the bet summary when it signals.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import gr.dorberen.store.data.fireblaze.model.FireblazeWagerWrapper
import gr.dorberen.store.ui.DashboardGeneralViewModel
import gr.dorberen.store.ui.fireblaze.play.livedraw.viewmodel.FireblazeLiveDrawViewModel
import gr.dorberen.store.ui.fireblaze.play.lobby.model.FireblazePlayLobbyDestination
import gr.dorberen.store.ui.fireblaze.play.summary.viewModel.FireblazeBetSummaryViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * Entry composable for the lobby: everything below runs inside StoreTheme, so all screens in the
 * graph share that theme.
 */
@Composable
fun FireblazeLobbyNavHost(
    dashboardViewModel: DashboardGeneralViewModel,
    playViewModel: FireblazeBetSummaryViewModel,
    liveDrawViewModel: FireblazeLiveDrawViewModel,
    onBackClicked: () -> Unit,
    onBluetoothClicked: () -> Unit,
    onTopUpClicked: () -> Unit,
    onBetDetailsClicked: (OpapGamesBetUiItem) -> Unit,
    onReplayCouponClicked: (BetSlip) -> Unit,
    onClaimWinningsClicked: (OpapGamesBetUiItem) -> Unit,
    onShowMissingBetsTriggered: () -> Unit,
    onClaimBetClicked: (FireblazeWagerWrapper) -> Unit,
    onPlaceBetClicked: (BetSlip) -> Unit,
    onPlaceSavedCouponClicked: (OpapGamesBetUiItem) -> Unit,
    onDismissComplete: (BetHistoryState) -> Unit,
) {
    StoreTheme {
        val navController = rememberNavController()
        // remember has no keys, so this object is built once while the composable stays in
        // composition, from whatever the two getters return at that moment.
        val toolbarUiState = remember {
            ToolbarUiState(
                dashboardViewModel.getBalanceText(),
                dashboardViewModel.getStoreState(),
            )
        }
        val countdownState = remember {
            // The winnings state's current value is read once, inside remember, and its four
            // fields are copied into the countdown UI state shared by the lobby, bets and
            // past-draws screens.
            val winningsState = dashboardViewModel.getFireblazeWinningsState().value
            FireblazeCountdownUiState(
                winningsState.highlight,
                winningsState.minutes,
                winningsState.seconds,
                winningsState.winningBetsCount,
            )
        }

        // Taken from the hosting owner so the collection below pauses when that owner drops below
        // STARTED.
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Opens the bet summary each time the view model signals it, while the lifecycle is active.
        LaunchedEffect(Unit) {
            // snapshotFlow emits again whenever the read state changes to a different value, and
            // filterNotNull drops null. collectLatest cancels a block still running if a newer
            // value arrives.
            snapshotFlow { playViewModel.state.value.navigateToBetSummary.value }
                .filterNotNull()
                .flowWithLifecycle(lifecycle)
                .collectLatest {
                    // Navigation comes before clearSubmittedFlag. If the observed value were still
                    // non-null when flowWithLifecycle restarts collection, snapshotFlow would emit
                    // it again and the summary would be pushed a second time.
                    navController.addLobbyDestination(FireblazePlayLobbyDestination.BET_SUMMARY)
                    playViewModel.clearSubmittedFlag()
                }
        }
        // The graph starts at FireblazeLobbyRoute. screenPadding is applied to the whole host, not
        // to each screen.
        NavHost(
            navController = navController,
            startDestination = FireblazeLobbyRoute,
            modifier = Modifier.screenPadding(),
            builder = {
                buildNavGraph(
                    countdownState,
                    toolbarUiState,
                    onBackClicked,
                    onBluetoothClicked,
                    onTopUpClicked,
                    onBetDetailsClicked,
                    onReplayCouponClicked,
                    onShowMissingBetsTriggered,
                    playViewModel,
                    liveDrawViewModel,
                    onPlaceBetClicked,
                    onClaimBetClicked,
                    onClaimWinningsClicked,
                    onPlaceSavedCouponClicked,
                    onDismissComplete,
                    navController,
                    this,
                )
            }
        )
    }
}
/**
 * Takes the builder as a plain parameter instead of a receiver. The order of registration is
 * lobby, play lobby, bets, then past draws, and each navigation lambda captures the same
 * navController.
 */
private fun buildNavGraph(
    countdownState: FireblazeCountdownUiState,
    toolbarUiState: ToolbarUiState,
    onBackClicked: () -> Unit,
    onBluetoothClicked: () -> Unit,
    onTopUpClicked: () -> Unit,
    onBetDetailsClicked: (OpapGamesBetUiItem) -> Unit,
    onReplayCouponClicked: (BetSlip) -> Unit,
    onShowMissingBetsTriggered: () -> Unit,
    playViewModel: FireblazeBetSummaryViewModel,
    liveDrawViewModel: FireblazeLiveDrawViewModel,
    onPlaceBetClicked: (BetSlip) -> Unit,
    onClaimBetClicked: (FireblazeWagerWrapper) -> Unit,
    onClaimWinningsClicked: (OpapGamesBetUiItem) -> Unit,
    onPlaceSavedCouponClicked: (OpapGamesBetUiItem) -> Unit,
    onDismissComplete: (BetHistoryState) -> Unit,
    navController: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
    val onNavigateBackFromBetBuilderClicked = {
        navigateBackFromBetBuilder(navController)
    }
    val onOpenBetBuilderClickedFromHome = {
        openBetBuilderFromMenu(navController)
    }
    // Only items with a destination navigate. For example, an item whose destination is null does
    // nothing when tapped.
    val onOpenBetDetailsClicked = { betItem: FireblazeBetItem ->
        if (betItem.destination != null) {
            navController.navigateSafe(betItem.destination!!)
        }
    }

    // Back here calls the caller's onBackClicked rather than popping. Opening the bet builder from
    // home or from bet details both add BET_BUILDER, and opening live draw enters the bets graph.
    navGraphBuilder.fireblazeLobbyScreen(
        countdownState,
        toolbarUiState,
        onBackClicked,
        onBluetoothClicked,
        onTopUpClicked,
        { openBetBuilderFromHome(navController) },
        { openLiveDraw(navController) },
        onBetDetailsClicked,
        onReplayCouponClicked,
        onOpenBetDetailsClicked,
        { openBetBuilderFromBetDetails(navController) },
        onShowMissingBetsTriggered,
    )

    // Back from the summary pops one entry, while replay, place and claim actions all go to the
    // caller's callbacks.
    navGraphBuilder.fireblazePlayLobbyScreen(
        playViewModel,
        liveDrawViewModel,
        { navigateBackFromSummary(navController) },
        onReplayCouponClicked,
        onPlaceBetClicked,
        onClaimBetClicked
    )

    val onNavigateBackFromLiveDrawClicked = {
        navigateBackFromLiveDraw(navController)
    }
    val onOpenBetBuilderClicked = {
        openBetBuilderFromLiveDraw(navController)
    }
    // The replay lambda takes a nullable coupon, so a null coupon is dropped and a non-null one is
    // forwarded to onReplayCouponClicked.
    navGraphBuilder.fireblazeBetsScreen(
        toolbarUiState,
        countdownState,
        onNavigateBackFromLiveDrawClicked,
        onBluetoothClicked,
        onTopUpClicked,
        onOpenBetBuilderClicked,
        onBetDetailsClicked,
        { coupon -> coupon?.let(onReplayCouponClicked) },
        onClaimWinningsClicked,
        onPlaceSavedCouponClicked,
        onDismissComplete
    )
    // Back pops the current entry, and the open-bet-builder callback adds BET_BUILDER, as the
    // other screens do.
    navGraphBuilder.fireblazePastDrawsNavHost(
        toolbarUiState,
        countdownState,
        onNavigateBackFromBetBuilderClicked,
        onBluetoothClicked,
        onTopUpClicked,
        onOpenBetBuilderClickedFromHome,
    )
}

private fun navigateBackFromBetBuilder(
    navController: NavHostController
) {
    // popBackStack returns false when nothing can be popped, and that result is ignored here.
    navController.popBackStack()
}

/**
 * The menu, home, bet-details and live-draw bet-builder helpers all make this same call and differ
 * only in which screen uses them.
 */
private fun openBetBuilderFromMenu(navController: NavHostController) {
    navController.addLobbyDestination(FireblazePlayLobbyDestination.BET_BUILDER)
}

private fun openBetBuilderFromHome(navController: NavHostController) {
    navController.addLobbyDestination(FireblazePlayLobbyDestination.BET_BUILDER)
}

private fun openLiveDraw(navController: NavHostController) {
    // Navigates into the bets graph through its controller extension instead of adding a lobby
    // destination.
    navController.fireblazeBetsGraph()
}

private fun openBetBuilderFromBetDetails(navController: NavHostController) {
    navController.addLobbyDestination(FireblazePlayLobbyDestination.BET_BUILDER)
}

private fun navigateBackFromSummary(navController: NavHostController) {
    // Pops the summary pushed by the launched effect or by navigation inside the play lobby.
    navController.popBackStack()
}

private fun navigateBackFromLiveDraw(navController: NavHostController) {
    // Leaves the bets screen by popping, which returns to whatever entry opened it.
    navController.popBackStack()
}

private fun openBetBuilderFromLiveDraw(navController: NavHostController) {
    navController.addLobbyDestination(FireblazePlayLobbyDestination.BET_BUILDER)
}
