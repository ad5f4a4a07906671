package unnamed

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import gr.dorberen.store.ui.loyalty.redemption.viewmodel.LoyaltyVoucherRedemptionViewModel

fun NavGraphBuilder.loyaltyVoucherRedemptionScreen(
    onMyRewardsClicked: (LoyaltyRoute) -> Unit,
    navigateToLobby: (LoyaltyRoute) -> Unit,
) {
    screenViewComposable(
        route = LoyaltyRoute.MyVouchersRoute.route
    ) {
        // Fails fast when the composition has no view model store owner, because the Hilt factory
        // needs one.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val factory = createHiltViewModelFactory(viewModelStoreOwner)

        // The owner's default creation extras carry saved state and arguments to the view model;
        // owners without defaults get empty extras.
        val viewModel: LoyaltyVoucherRedemptionViewModel =
            viewModel(
                viewModelStoreOwner = viewModelStoreOwner,
                factory = factory,
                extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                    viewModelStoreOwner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
            )

        val uiState = viewModel.uiStateFlow.collectAsStateWithLifecycle()
        // Any navigation event in the state leads to the lobby, whatever the event holds.
        uiState.value.navigation.ObserveNavigation {
            navigateToLobby(LoyaltyRoute.LobbyRoute)
        }

        // The info popup is opened by writing the popup state directly, not through the view
        // model.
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
