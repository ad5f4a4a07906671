package unnamed

import gr.dorberen.store.ui.loyalty.draws.viewmodel.LoyaltyDrawsViewModel

fun NavGraphBuilder.loyaltyDrawsInactiveDetailsScreen(navHostController: NavHostController) {
    screenViewComposable(route = Destination.DrawsInactiveDetailsRoute.route) {
        // The view model is taken from the lobby graph's back stack entry so that its state is
        // shared with that destination.
        val parentEntry = remember(navHostController.currentBackStackEntry) {
            navHostController.getBackStackEntry(Destination.LobbyNavGraphRoute.route)
        }
        val viewModelsFactory = viewModelsFactory(parentEntry)
        val viewModel = viewModel<LoyaltyDrawsViewModel>(
            viewModelStoreOwner = parentEntry,
            key = null,
            factory = viewModelsFactory,
            extras = parentEntry.defaultViewModelCreationExtras
        )
        val state by viewModel.state.collectAsStateWithLifecycle()
        // Kept with remember, so the sheet resets to hidden when this destination leaves
        // composition.
        var showWinnersSheet by remember { mutableStateOf(false) }

        InactiveDrawDetailsScreenContent(
            tierGradient = state.tierGradient,
            uiState = state.inactiveDrawDetails.value,
            onShowWinners = { showWinnersSheet = true }
        )

        if (showWinnersSheet) {
            // Dismissing only hides the sheet; the view model state is left as it is.
            val closeSheet = { showWinnersSheet = false }
            BasicLazyBottomSheet(
                onDismissRequest = closeSheet,
                style = BottomSheetStyle.Default
            ) { lazyListState ->
                DrawWinnersScreen(
                    winners = state.inactiveDrawDetails.value.winners,
                    lazyListState = lazyListState
                )
            }
        }
    }
}
