/*
 * Registers the voucher redemption screen in the navigation graph: it gets the Hilt view model
 * from the current store owner, collects its UI state in a lifecycle-aware way, and routes user
 * actions either to the view model or to the caller's navigation callbacks.
 */
package unnamed

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.ui.loyalty.redemption.viewmodel.LoyaltyVoucherRedemptionViewModel

fun NavGraphBuilder.loyaltyVoucherRedemptionScreen(
    onMyRewardsClicked: (LoyaltyRoute) -> Unit,
    navigateToLobby: (LoyaltyRoute) -> Unit,
) {
    screenViewComposable(
        route = LoyaltyRoute.MyVouchersRoute.route
    ) {
        // Throws with this message when no owner is present in composition, rather than passing
        // null on.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val viewModel: LoyaltyVoucherRedemptionViewModel = hiltViewModel(viewModelStoreOwner)

        val uiState = viewModel.uiStateFlow.collectAsStateWithLifecycle()
        uiState.value.navigation.ObserveNavigation {
            navigateToLobby(LoyaltyRoute.LobbyRoute)
        }

        // The info action sets the popup flag in state directly, bypassing the view model.
        renderVoucherRedemptionScreen(
            state = uiState,
            onCreatedVoucherClicked = {viewModel.onCreateVoucherClicked()},
            onInfoClicked = {uiState.value.popupState.value = true},
            onPageSelected = { selectedIndex -> viewModel.onPageSelected(selectedIndex) },
            onMyRewardsClicked = onMyRewardsClicked,
            onAffordableRewardChanged = { viewModel.updateAffordableVouchers() }
        )
    }
}
