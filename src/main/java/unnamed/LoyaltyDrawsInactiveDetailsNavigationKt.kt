/*
 * Registers the inactive draw details destination on a navigation graph. The screen reads UI state
 * from a draws view model owned by the lobby graph and renders the draw details. It also keeps a
 * local flag that opens a modal bottom sheet listing the draw's winners, and dismissing the sheet
 * or pressing the header's close action clears that same flag.
 */
package unnamed

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import gr.dorberen.store.ui.loyalty.draws.viewmodel.LoyaltyDrawsViewModel

@OptIn(ExperimentalMaterial3Api::class)
fun NavGraphBuilder.loyaltyDrawsInactiveDetailsScreen(navHostController: NavHostController) {
    screenViewComposable(route = LoyaltyRoute.DrawsInactiveDetailsRoute.route) {
        // The view model is taken from the lobby graph's back stack entry so that its state is
        // shared with that destination.
        val parentEntry = remember(navHostController.currentBackStackEntry) {
            navHostController.getBackStackEntry(LoyaltyRoute.LobbyNavGraphRoute.route)
        }
        val viewModel = hiltViewModel<LoyaltyDrawsViewModel>(parentEntry)
        val state by viewModel.uiStateFlow.collectAsStateWithLifecycle()
        // This flag uses remember rather than rememberSaveable, so the sheet closes again whenever
        // this composition is recreated.
        var showWinnersSheet by remember { mutableStateOf(false) }

        InactiveDrawDetailsScreenContent(
            tierGradient = state.tierGradient,
            uiState = state.inactiveDrawDetails.value,
            onShowWinners = { showWinnersSheet = true }
        )

        if (showWinnersSheet) {
            // The same lambda is used for the dismiss request and for the close button.
            val closeSheet = { showWinnersSheet = false }
            ModalBottomSheet(onDismissRequest = closeSheet) {
                WinnersHeaderItem(onCloseDialogClicked = closeSheet)
                DrawWinnersScreen(
                    winners = state.inactiveDrawDetails.value.winners,
                    lazyListState = rememberLazyListState()
                )
            }
        }
    }
}
