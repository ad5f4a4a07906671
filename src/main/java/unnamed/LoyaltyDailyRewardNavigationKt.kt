/*
 * Registers the daily-reward loyalty screen in a navigation graph. It creates the Hilt view model
 * and collects its state with lifecycle awareness. One-off navigation and dialog signals from the
 * state are turned into the caller's callbacks, and clicks on the screen are routed back to the
 * view model.
 */
package unnamed

import android.os.Bundle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.ui.loyalty.dailyrewards.core.viewmodel.LoyaltyDailyRewardViewModel

fun NavGraphBuilder.loyaltyDailyRewardScreen(
    navigateUp: () -> Unit,
    callback: (LoyaltyRoute) -> Unit,
    showReviewDialog: () -> Unit,
    showRateUsDialog: (Pair<Int, Bundle>) -> Unit,
) = screenViewComposable(
    route = LoyaltyRoute.DailyRewardsRoute.route,
) {
    val viewModel = hiltViewModel<LoyaltyDailyRewardViewModel>()
    val state = viewModel.state.collectAsStateWithLifecycle()

    state.value.navigateUp.ObserveNavigation { navigateUp() }
    state.value.navigateToRoute.ObserveNavigation { route -> callback(route) }
    state.value.showReviewDialog.ObserveNavigation { showReviewDialog.invoke() }
    // A missing Bundle in the dialog signal is replaced with an empty one, so the rate-us callback
    // always receives a non-null Bundle.
    state.value.showDialogUi.ObserveNavigation { (id, args) -> showRateUsDialog.invoke(id to (args ?: Bundle())) }

    LoyaltyDailyRewardScreen(
        uiState = state,
        onCardClicked = { item -> viewModel.onCardClicked(item) },
        onNavigateToRoute = { viewModel.onGoToPrizeClicked() },
        onCloseClicked = { viewModel.onDismissClaim() },
    )

    LoadingOverlay { viewModel.onCardTapped() }
}
