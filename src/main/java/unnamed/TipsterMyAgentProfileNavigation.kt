/*
 * Connects the tipster agent profile screen to its Hilt view model and to navigation. On entry it
 * asks the view model to load the profile once. It passes user actions to the view model and turns
 * follower selections in the UI state into a navigation callback. A local flag opens a store
 * bottom sheet, and picking a store there calls changeStoreProfile and closes the sheet.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.ui.tipster.profile.viewmodel.TipsterMyAgentProfileViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

@Composable
fun tipsterMyAgentProfileScreen(
    forceRefresh: Boolean,
    onFollowersClicked: (String, Boolean) -> Unit,
    onTipsterClicked: (String) -> Unit,
) {
    val tipsterMyAgentProfile: TipsterMyAgentProfileViewModel = hiltViewModel()
    val uiState by tipsterMyAgentProfile.uiState.collectAsStateWithLifecycle()
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect is keyed on Unit, so the profile loads once when the screen enters composition. A
    // later change to forceRefresh does not trigger another load.
    LaunchedEffect(Unit) {
        tipsterMyAgentProfile.getMyProfile(forceRefresh)
    }
    // Forwards follower selections only while the lifecycle is at least started
    LaunchedEffect(Unit) {
        // snapshotFlow emits only when the observed value changes, and null values are dropped.
        // collectLatest cancels a pending handler when a newer id arrives.
        snapshotFlow { uiState.onFollowersClicked.value }
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .collectLatest { loyaltyId ->
                onFollowersClicked(loyaltyId, true)
                tipsterMyAgentProfile.clearSelection()
            }
    }

    // A plain remember keeps this flag only while the screen stays in composition, so a
    // configuration change resets it to false.
    var showStoreList by remember { mutableStateOf(false) }

    TipsterMyAgentProfileScreen(
        uiState = uiState,
        onPullToRefresh = tipsterMyAgentProfile::onPullToRefreshClicked,
        onStoreClicked = {
            tipsterMyAgentProfile.onRetryClicked()
            showStoreList = true
        },
        onResetStoreSelection = tipsterMyAgentProfile::onStoreSelectionReset,
        onSelectCategoryLeaderboard = tipsterMyAgentProfile::onLeaderboardCategorySelected,
        onSelectCategory = tipsterMyAgentProfile::onCategorySelected,
        onLoyaltyInfoClick = {
            tipsterMyAgentProfile.onInfoClicked()
            onTipsterClicked(it)
        },
        onLoadMoreClicked = tipsterMyAgentProfile::onPaginateScroll,
        onSelectedFilterChange = tipsterMyAgentProfile::onFilterSelected
    )

    // The sheet is shown only while the flag is true. Both dismissing it and choosing a store set
    // the flag back to false.
    if (showStoreList) {
        BasicLazyBottomSheet(
            onDismissRequest = { showStoreList = false },
        ) { lazyListState ->
            TipsterAgentStoreSelectionBottomSheet(
                stores = uiState.stores,
                lazyListState = lazyListState,
                onAgentStoreClicked = {
                    tipsterMyAgentProfile.changeStoreProfile(it)
                    showStoreList = false
                }
            )
        }
    }
}

fun NavGraphBuilder.tipsterMyAgentProfileScreen(
    onFollowersClicked: (String, Boolean) -> Unit,
    onTipsterClicked: (String) -> Unit,
) {
    // Every visit to this route passes forceRefresh = true.
    screenViewComposable<TipsterMyAgentProfileRoute> {
        tipsterMyAgentProfileScreen(
            onFollowersClicked = onFollowersClicked,
            forceRefresh = true,
            onTipsterClicked = onTipsterClicked
        )
    }
}
