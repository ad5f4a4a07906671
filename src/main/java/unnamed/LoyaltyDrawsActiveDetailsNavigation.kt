/*
 * Registers the active-draw details destination and renders its screen from a view model shared
 * with the lobby graph. It also shows a half-height bottom sheet after a successful participation.
 * Tapping free participation calls participateAndRefresh on that shared view model, and its state
 * later reports success through showSuccessParticipation. A snapshotFlow watches that flag and
 * sets a local visibility variable, which decides whether the sheet is composed. Closing the sheet
 * animates it out first and only then clears the variable, so hide and flag reset run in that
 * order.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import gr.dorberen.store.ui.loyalty.draws.viewmodel.LoyaltyDrawsViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
fun NavGraphBuilder.loyaltyDrawsActiveDetailsScreen(
    navHostController: NavHostController
) {
    composable(
        route = LoyaltyRoute.DrawsActiveDetailsRoute.route
    ) { backStackEntry ->
        val parentEntry = remember(navHostController.currentBackStackEntry) {
            // NavController.getBackStackEntry throws if the lobby graph route is not on the back
            // stack, so this destination must be reached from inside that graph.
            navHostController.getBackStackEntry(LoyaltyRoute.LobbyNavGraphRoute.route)
        }

        // Scoping to the graph entry rather than this entry shares one view model instance across
        // the lobby graph's destinations for as long as that entry stays on the back stack.
        val viewModel: LoyaltyDrawsViewModel = hiltViewModel(parentEntry)
        val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()

        val activeDrawDetails = uiState.activeDrawDetails.value

        LoyaltyActiveDrawDetailsScreen(
            tierGradient = uiState.tierGradient,
            uiState = activeDrawDetails,
            onFreeParticipationClicked = {
                viewModel.participateAndRefresh()
            }
        )

        val sheetScope = rememberCoroutineScope()
        val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        )

        // The flag's current value is both the key and the initial value, so the sheet starts open
        // if success was already reported. Any later change of the flag resets this saved state to
        // the new value.
        var isActiveDrawSheetVisible by rememberSaveable(uiState.activeDrawDetails.value.showSuccessParticipation.value) {
            mutableStateOf(uiState.activeDrawDetails.value.showSuccessParticipation.value)
        }

        val lifecycle = LocalLifecycleOwner.current.lifecycle

        // Opens the sheet each time a successful participation is reported while the screen is active
        LaunchedEffect(Unit) {
            // snapshotFlow re-reads uiState through its State delegate. With distinctUntilChanged
            // and the filter, only a change to true opens the sheet. flowWithLifecycle stops
            // collection below STARTED and re-reads the current value when it resumes.
            snapshotFlow {
                uiState.activeDrawDetails.value.showSuccessParticipation.value
            }
                .distinctUntilChanged()
                .filter {
                    it
                }
                .flowWithLifecycle(lifecycle)
                .collectLatest {
                    isActiveDrawSheetVisible = true
                }
        }

        // The overlay follows the sheet's visibility, and cancelling it hides the sheet through
        // the composition-bound scope.
        LoadingOverlay(
            isLoading = sheetState.isVisible,
            onCancelSearch = {
                sheetScope.launch {
                    sheetState.hide()
                }
            }
        )

        // The sheet is in composition only while the flag is set, and a swipe or outside tap
        // clears the flag.
        if (isActiveDrawSheetVisible) {
            ModalBottomSheet(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.5F),
                onDismissRequest = {
                    isActiveDrawSheetVisible = false
                },
                sheetState = sheetState,
                shape = RoundedCornerShape(topStart = sheetCornerRadius, topEnd = sheetCornerRadius),
                containerColor = androidx.compose.ui.graphics.Color.White,
                dragHandle = null,
                content = {
                    ActiveDrawParticipateBottomSheetContent(
                        onCloseDialogClicked = {
                            sheetScope.launch {
                                // hide suspends until the exit animation ends, so the flag is
                                // cleared only after the sheet has animated away.
                                sheetState.hide()
                                isActiveDrawSheetVisible = false
                            }
                        }
                    )
                }
            )
        }
    }
}
