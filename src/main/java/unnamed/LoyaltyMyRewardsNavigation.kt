package unnamed

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.ui.loyalty.myrewards.viewmodel.LoyaltyMyRewardsViewModel

/**
 * Registers the My Rewards screen; navigation out of it is reported only through the three
 * callbacks.
 */
internal fun NavGraphBuilder.loyaltyMyRewardsScreen(
    onPrizeTermsClicked: (url: String) -> Unit,
    onCreateCommonVoucherClicked: () -> Unit,
    onRedemptionInfoClicked: () -> Unit,
) {
    screenViewComposable(route = LoyaltyRoute.MyRewardsRoute.route) {
        val myRewardsViewModel: LoyaltyMyRewardsViewModel = hiltViewModel()
        val myRewardsUiState = myRewardsViewModel.uiState.collectAsStateWithLifecycle()

        LoyaltyMyRewardsScreen(myRewardsUiState) { tab -> myRewardsViewModel.onTabClick(tab) }

        myRewardsUiState.value.prizeTermsNavigation.ObserveNavigation { url ->
            onPrizeTermsClicked(url)
        }
        // Only the two known values trigger a callback; any other navigation value is ignored.
        myRewardsUiState.value.redemptionNavigation.ObserveNavigation { navigationValue ->
            when (navigationValue) {
                "CREATE_COMMON_VOUCHER" -> onCreateCommonVoucherClicked()
                "REDEMPTION_INFO" -> onRedemptionInfoClicked()
                else -> {} // Do nothing
            }
        }

        // The sheet is composed only while the flag is true; dismissing writes false into the same
        // state, which removes it on the next recomposition.
        if (myRewardsUiState.value.termsDialogVisible.value) {
            SlideUpScreen(
                isSlideUpScreenVisible = myRewardsUiState.value.termsDialogVisible,
                onDismiss = { myRewardsUiState.value.termsDialogVisible.value = false },
            ) {
                LoyaltyPrizeDetailsScreen(prizeDetailsUiState = myRewardsUiState.value.prizeDetailsState)
            }
        }
        // Same show and dismiss pattern as the terms sheet, with the background dimmed to 0.8.
        if (myRewardsUiState.value.redemptionDialogVisible.value) {
            SlideUpScreen(
                isSlideUpScreenVisible = myRewardsUiState.value.redemptionDialogVisible,
                onDismiss = { myRewardsUiState.value.redemptionDialogVisible.value = false },
                dimAmount = 0.8f,
            ) {
                // Selected filters are read from the UI state on every recomposition, and changes
                // go back through the view model.
                LoyaltyPrizeFiltersScreen(
                    selectedFilters = myRewardsUiState.value.filters.value
                ) { filters ->
                    myRewardsViewModel.updateFilters(filters)
                }
            }
        }
    }
}
