/*
 * Registers the my-rewards destination on a navigation graph. The screen's view model comes from
 * Hilt, and its UI state is collected with lifecycle awareness. Tab switches go back to the view
 * model. One-shot URL and navigation events go out to the caller's callbacks. Two slide-up sheets,
 * for item details and for filters, are driven by mutable visibility flags held inside the state,
 * and dismissing a sheet clears its flag.
 */
package unnamed

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.ui.loyalty.myrewards.viewmodel.LoyaltyMyRewardsViewModel

internal fun NavGraphBuilder.loyaltyMyRewardsScreen(
    onPrizeTermsClicked: (url: String) -> Unit,
    onCreateCommonVoucherClicked: () -> Unit,
    onRedemptionInfoClicked: () -> Unit,
) {
    screenViewComposable(route = LoyaltyRoute.MyRewardsRoute.route) {
        val myRewardsViewModel: LoyaltyMyRewardsViewModel = hiltViewModel()
        val myRewardsUiState = myRewardsViewModel.uiState.collectAsStateWithLifecycle()

        myRewardsScreen(myRewardsUiState) { tab -> myRewardsViewModel.switchTab(tab) }

        myRewardsUiState.value.openUrl.ObserveNavigation { url ->
            onPrizeTermsClicked(url)
        }
        // Navigation events arrive as plain strings. Only the two known keys trigger a callback,
        // and any other value is dropped without effect.
        myRewardsUiState.value.navigation.ObserveNavigation { navigationValue ->
            when (navigationValue) {
                "CREATE_COMMON_VOUCHER" -> onCreateCommonVoucherClicked()
                "REDEMPTION_INFO" -> onRedemptionInfoClicked()
                else -> {} // Do nothing
            }
        }

        // The sheet is composed only while the flag is true. Dismissing sets the flag to false,
        // and the next recomposition removes the sheet.
        if (myRewardsUiState.value.itemDetailsVisible.value) {
            SlideUpScreen(
                showScreen = myRewardsUiState.value.itemDetailsVisible,
                onDismissClicked = { myRewardsUiState.value.itemDetailsVisible.value = false },
            ) {
                // When no item is selected, the safe call draws nothing inside the open sheet.
                myRewardsUiState.value.selectedItem.value?.DrawItemDetails()
            }
        }
        // Same show and dismiss pattern as the terms sheet.
        if (myRewardsUiState.value.filtersVisible.value) {
            SlideUpScreen(
                showScreen = myRewardsUiState.value.filtersVisible,
                onDismissClicked = { myRewardsUiState.value.filtersVisible.value = false },
            ) {
                // The current selection seeds the sheet. Applying hands the chosen filters to the
                // view model, which owns the updated selection.
                LoyaltyPrizeFiltersScreen(
                    list = myRewardsUiState.value.selectedFilters.value
                ) { filters ->
                    myRewardsViewModel.onApplyFiltersClicked(filters)
                }
            }
        }
    }
}
