/*
 * Hosts the nested navigation graph for the loyalty area. It collects the view model's UI state
 * with lifecycle awareness and turns its deep-link and navigate events into top-level navigation.
 * A destination listener reports each route change back to the view model. The toolbar sits above
 * the NavHost, and the FAB and dialogs are overlaid at the bottom end. Screens only forward user
 * actions to the view model, whose state then drives navigation through those events.
 */
package unnamed

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import gr.dorberen.store.ui.loyalty.lobby.viewmodel.LoyaltyLobbyViewModel

/**
 * Registers every destination on the given NavGraphBuilder, in order. Most callbacks forward to
 * the view model. Only the lobby screen receives the UI state, and it gets the State holder itself
 * rather than a snapshot of its value.
 */
private fun buildNavGraph(
    state: State<LoyaltyLobbyUiState>,
    navController: NavHostController,
    navigateToLobby: () -> Unit,
    viewModel: LoyaltyLobbyViewModel,
    showReviewDialog: () -> Unit,
    showRateUsDialog: (Pair<Int, Bundle>) -> Unit,
    scope: NavGraphBuilder,
) {
    scope.loyaltyLobbyScreen(
        uiState = state,
        onUnlockMissionClicked = { viewModel.onMissionClicked(it) },
        onLobbyNavigateClicked = { viewModel.onLobbyNavigate(it) },
        onRedemptionInfoClicked = { viewModel.setLoyaltyFlag(true) },
    )

    scope.loyaltyMissionsScreen(
        onLobbyNavigateClicked = { viewModel.onLobbyNavigate(it) },
        showMissionsBarcodes = { viewModel.setBarcodes(it) },
        onDeepLinkClicked = { viewModel.requestTutorialStep(it) },
    )

    // The Boolean from the What's New screen goes straight to setFabVisible.
    scope.addLoyaltyWhatsNewScreen { showScanBet -> viewModel.setFabVisible(showScanBet) }

    scope.loyaltyMyRewardsScreen(
        onPrizeTermsClicked = { viewModel.postDeepLink(it) },
        onCreateCommonVoucherClicked = { viewModel.onLobbyNavigate(LoyaltyRoute.MyVouchersRoute) },
        onRedemptionInfoClicked = { viewModel.setLoyaltyFlag(true) },
    )

    scope.loyaltyDailyRewardScreen(
        navigateUp = { navController.popBackStack() },
        callback = { viewModel.onLobbyNavigate(it) },
        showReviewDialog = { showReviewDialog.invoke() },
        showRateUsDialog = { showRateUsDialog.invoke(it) },
    )

    scope.addLoyaltyAboutNavigation(
        navHostController = navController,
        onLoyaltyAboutItemClicked = { viewModel.onAboutLoyaltyItemClicked(it) },
    )

    scope.addDrawsDetailsDestination(
        navHostController = navController,
        onDrawsDetailsNavigate = { viewModel.onDrawsDetailsNavigate(it) },
    )

    scope.loyaltyVoucherRedemptionScreen(
        onMyRewardsClicked = { viewModel.onLobbyNavigate(it) },
        navigateToLobby = { viewModel.onLobbyNavigate(it) },
    )

    scope.configure()

    // This uses the outer navigateToLobby callback, which leaves this nav host, rather than
    // view-model navigation.
    scope.loyaltyUnsubscribeScreen(navigateToLobby = navigateToLobby)
}

@Composable
fun LoyaltyNavHost(
    viewModel: LoyaltyLobbyViewModel,
    navigateToLobby: () -> Unit,
    correctScreenToShowWhatsNew: (Boolean) -> Unit,
    showReviewDialog: () -> Unit,
    showRateUsDialog: (Pair<Int, Bundle>) -> Unit,
) {
    // The same remembered controller is shared by the event observers, the destination listener,
    // the toolbar and the NavHost.
    val loyaltyNavController = rememberNavController()
    val uiState = viewModel.uiStateFlow.collectAsStateWithLifecycle()

    // Deep-link events and navigate events both end up in navigateToTopLevel on the local
    // controller.
    uiState.value.deeplinkEvent.ObserveNavigation(
        callback = { loyaltyNavController.navigateToTopLevel(it) },
    )
    uiState.value.navigateEvent.ObserveNavigation(
        callback = { loyaltyNavController.navigateToTopLevel(it) },
    )

    ObserveDestinationChanges(
        navController = loyaltyNavController,
        viewModel = viewModel,
        correctScreenToShowWhatsNew = correctScreenToShowWhatsNew,
    )

    // BottomEnd alignment places the FAB at the bottom right. The FAB and dialogs come after the
    // Column, so they draw over the content.
    Box(
        modifier = Modifier.fillMaxSize().applyRootDecoration(),
        contentAlignment = Alignment.BottomEnd,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            LoyaltyLobbyToolbar(
                title = uiState.value.toolbarTitle,
                onBackClicked = {
                    if (loyaltyNavController.currentDestination?.route == LoyaltyRoute.LobbyRoute.route) {
                        navigateToLobby.invoke()
                    } else {
                        loyaltyNavController.popBackStack()
                    }
                },
            )

            // weight(1F) lets the NavHost fill the height left under the toolbar.
            NavHost(
                navController = loyaltyNavController,
                startDestination = LoyaltyRoute.LobbyRoute.route,
                modifier = Modifier.weight(1F),
                route = LoyaltyRoute.LobbyNavGraphRoute.route,
            ) {
                buildNavGraph(
                    state = uiState,
                    navController = loyaltyNavController,
                    navigateToLobby = navigateToLobby,
                    viewModel = viewModel,
                    showReviewDialog = showReviewDialog,
                    showRateUsDialog = showRateUsDialog,
                    scope = this,
                )
            }
        }

        showScanBetFab(
            showFab = uiState.value.showFab,
            fabType = uiState.value.fabType,
            onScanBetClicked = { viewModel.onScanBetClicked() },
            onFlipAndWinClicked = { viewModel.navigateToDailyReward() },
        )

        showRedemptionInfoDialog(
            rewards = uiState.value.loyaltyTiersCard.value?.rewards,
            showInfoDialog = uiState.value.showRedemptionInfo,
            closeInfoDialog = { viewModel.setLoyaltyFlag(false) },
        )

        showMissionsBarcodesDialog(
            barcodes = uiState.value.barcodes,
            show = uiState.value.showMissionsBarcodes,
            closeScanBetDialog = { viewModel.setScanInProgress(false) },
        )
    }
}

/**
 * Keyed on the controller, so the listener is added once per controller and removed through
 * NavListenerDisposable when the effect leaves. On each change it updates the title and FAB from
 * the route and reports whether the route is top-level. For example, MyRewardsRoute gives true
 * with no refresh, while a daily reward route gives false.
 */
@Composable
private fun ObserveDestinationChanges(
    navController: NavHostController,
    viewModel: LoyaltyLobbyViewModel,
    correctScreenToShowWhatsNew: (Boolean) -> Unit,
) {
    DisposableEffect(navController) {
        val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
            viewModel.updateTopBarTitle(destination.route)
            viewModel.updateFabVisibility(destination.route)
            val topLevelRoute = arrayOf(LoyaltyRoute.LobbyRoute.route, LoyaltyRoute.AboutLobbyRoute.route, LoyaltyRoute.MyRewardsRoute.route)
            val isTopLevel = topLevelRoute.asList().contains(destination.route)
            // The refresh runs on every arrival at the lobby. Navigation also calls a new listener
            // at once if a destination is already set, so the start destination triggers it too.
            if (destination.route == LoyaltyRoute.LobbyRoute.route) viewModel.onPullToRefresh()
            correctScreenToShowWhatsNew.invoke(isTopLevel)
        }
        navController.addOnDestinationChangedListener(listener)
        NavListenerDisposable(navController, listener)
    }
}

@Composable
private fun showScanBetFab(
    showFab: State<Boolean>,
    fabType: State<LoyaltyFabType>,
    onScanBetClicked: () -> Unit,
    onFlipAndWinClicked: () -> Unit,
) {
    // When showFab is false, nothing is composed, whatever the fab type.
    if (showFab.value) {
        Column(
            modifier = Modifier.padding(end = LoyaltyFabPadding, bottom = LoyaltyFabPadding),
        ) {
            // The fab type decides which action button is shown
            if (fabType.value is LoyaltyFabType.ScanBet) {
                ScanBetFab({ onScanBetClicked() })
            } else {
                FlipAndWinFab({ onFlipAndWinClicked() })
            }
        }
    }
}

@Composable
private fun showRedemptionInfoDialog(
    rewards: List<RewardItem>?,
    showInfoDialog: State<Boolean>,
    closeInfoDialog: () -> Unit,
) {
    // The dialog stays composed only while the flag is true; closing it sets the flag back to
    // false through the view model.
    if (showInfoDialog.value) {
        LoyaltyUserRewardsDialog(rewards, { closeInfoDialog() })
    }
}

@Composable
private fun showMissionsBarcodesDialog(
    barcodes: State<List<MissionsBarcodesUiItem>>,
    show: State<Boolean>,
    closeScanBetDialog: () -> Unit,
) {
    // The guard is checked first, so a blocked guard keeps the dialog hidden even when show is
    // true.
    if (!BarcodesDialogGuard.isBlocked() && show.value) {
        MissionsBarcodesDialog(barcodes, { closeScanBetDialog() })
    }
}
