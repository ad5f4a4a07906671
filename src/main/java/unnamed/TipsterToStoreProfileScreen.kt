package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import gr.dorberen.store.ui.tipster.profile.viewmodel.TipsterToStoreProfileViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@Composable
private fun TipsterToStoreProfileContent(
    state: TipsterToStoreProfileUiState,
    onSwipeRefresh: () -> Unit,
    onRetry: () -> Unit,
    onLoyaltySearch: (String) -> Unit,
    onShowFollowers: () -> Unit,
    onCategoryChanged: (ProfileCategory) -> Unit,
    onTipsterCategoryChanged: (TipsterCategory) -> Unit,
    onSlipSelected: (BettingSlip) -> Unit,
    onOutcomeLikesClicked: (BettingSlip) -> Unit,
    onSlipLikesClicked: (BettingSlip) -> Unit,
    onLoyaltyIdClicked: (String) -> Unit,
    onLoadMore: () -> Unit,
    onFilterReset: () -> Unit,
    onNavigateToOB: () -> Unit,
    onNumberOfLikesSlip: (BettingSlip) -> Unit,
    onNumberOfLikesOutcome: (BettingSlip) -> Unit
) {
    AdvancedPullToRefreshBox(state.isRefreshing, onRefresh = onSwipeRefresh) {
        Column(modifier = Modifier.fillMaxWidth()) {
            GradientBackground(Brush.verticalGradient(listOf(ProfileGradientTop, ProfileGradientBottom))) {
                TipsterToStoreProfileTopBar(state = state, onRetry = onRetry, onShowFollowers = onShowFollowers)
            }
            TipsterToStoreProfileLazyListItem(
                state = state,
                onCategoryChanged = { category -> onCategoryChanged(category) },
                onTipsterCategoryChanged = { category -> onTipsterCategoryChanged(category) },
                onSlipSelected = { slip -> onSlipSelected(slip) },
                onOutcomeLikesClicked = { slip -> onOutcomeLikesClicked(slip) },
                onSlipLikesClicked = { slip -> onSlipLikesClicked(slip) },
                onLoyaltyIdClicked = { loyaltyId -> onLoyaltyIdClicked(loyaltyId) },
                onLoadMore = { onLoadMore() },
                onNavigateToOB = { onNavigateToOB() },
                onLoyaltySearch = { onLoyaltySearch(it) },
                onNumberOfLikesSlip = { slip -> onNumberOfLikesSlip(slip) },
                onNumberOfLikesOutcome = { slip -> onNumberOfLikesOutcome(slip) }
            )
        }
    }
}

@Composable
private fun TipsterToStoreProfileLazyListItem(
    state: TipsterToStoreProfileUiState,
    onCategoryChanged: (ProfileCategory) -> Unit,
    onTipsterCategoryChanged: (TipsterCategory) -> Unit,
    onSlipSelected: (BettingSlip) -> Unit,
    onOutcomeLikesClicked: (BettingSlip) -> Unit,
    onSlipLikesClicked: (BettingSlip) -> Unit,
    onLoyaltyIdClicked: (String) -> Unit,
    onLoadMore: () -> Unit,
    onNavigateToOB: () -> Unit,
    onLoyaltySearch: (String) -> Unit,
    onNumberOfLikesSlip: (BettingSlip) -> Unit,
    onNumberOfLikesOutcome: (BettingSlip) -> Unit
) {
    val listState = rememberLazyListState()
    // derivedStateOf recomposes only when the boolean flips, not on every scroll frame.
    val isAtEnd by remember { derivedStateOf { isLastItem(listState) } }

    // Requests the next page once the end of the list is reached.
    LaunchedEffect(isAtEnd) { if (isAtEnd) onLoadMore() }

    val coroutineScope = rememberCoroutineScope()

    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(bottom = listBottomPadding)
    ) {
        populateLazyColumn(
            state = state,
            onCategoryChanged = onCategoryChanged,
            coroutineScope = coroutineScope,
            listState = listState,
            onTipsterCategoryChanged = onTipsterCategoryChanged,
            onLoyaltyIdClicked = onLoyaltyIdClicked,
            onLoyaltySearch = onLoyaltySearch,
            onNavigateToOB = onNavigateToOB,
            onSlipSelected = onSlipSelected,
            onSlipLikesClicked = onSlipLikesClicked,
            onNumberOfLikesSlip = onNumberOfLikesSlip,
            onOutcomeLikesClicked = onOutcomeLikesClicked,
            onNumberOfLikesOutcome = onNumberOfLikesOutcome,
            scope = this
        )
    }
}

private fun isLastItem(listState: LazyListState): Boolean {
    // With no visible items the index falls back to 0, so a single-item list counts as at the end
    // and an empty list (total 0, compared with -1) never does. With 20 items, the end is reached
    // when index 19 is visible.
    val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
    return lastVisible == listState.layoutInfo.totalItemsCount - 1
}

@OptIn(ExperimentalFoundationApi::class)
private fun populateLazyColumn(
    state: TipsterToStoreProfileUiState,
    onCategoryChanged: (ProfileCategory) -> Unit,
    coroutineScope: CoroutineScope,
    listState: LazyListState,
    onTipsterCategoryChanged: (TipsterCategory) -> Unit,
    onLoyaltyIdClicked: (String) -> Unit,
    onLoyaltySearch: (String) -> Unit,
    onNavigateToOB: () -> Unit,
    onSlipSelected: (BettingSlip) -> Unit,
    onSlipLikesClicked: (BettingSlip) -> Unit,
    onNumberOfLikesSlip: (BettingSlip) -> Unit,
    onOutcomeLikesClicked: (BettingSlip) -> Unit,
    onNumberOfLikesOutcome: (BettingSlip) -> Unit,
    scope: LazyListScope
) {
    // isLoading has three outcomes: true builds the sections, false shows only the empty
    // placeholder, and null adds no items at all.
    if (state.isLoading.value == true) {
        // stickyHeader needs the ExperimentalFoundationApi opt-in above. The header stays pinned
        // while the section below it is swapped.
        scope.stickyHeader {
            TipsterProfileDetailsContainer(
                state = state,
                onCategoryChanged = { category ->
                    onCategoryChanged(category)
                    coroutineScope.launch { listState.scrollToItem(0) }
                },
                onTipsterCategoryChanged = onTipsterCategoryChanged
            )
        }

        when (state.selectedCategory.value) {
            ProfileSection.STORE_LEADERBOARD -> {
                scope.item { TipsterLeaderboardHeader() }
                scope.storeLeaderboardItems(
                    mutableStateOf(null),
                    state.leaderboardInfo.value,
                    state.leaderboardEntries,
                    state.searchQuery.value,
                    R.string.store_leaderboard_title,
                    isLeaderboardLoading = state.isLeaderboardLoading.value,
                    isSearching = state.isSearching.value,
                    ownStoreEntry = state.ownStoreEntry.value,
                    onLoyaltyIdClicked = { loyaltyId -> onLoyaltyIdClicked(loyaltyId) },
                    onInfoClicked = {},
                    onSearch = { onLoyaltySearch(it) },
                    onNavigateToOB = { onNavigateToOB() }
                )
            }
            ProfileSection.OPEN_BETS -> {
                // Without a draw, the placeholder replaces the slip list.
                if (state.hasDraw.value) {
                    val items = state.openBets.value
                    // Keys must be unique within the whole LazyColumn, because Compose rejects
                    // duplicate keys. They keep each slip's item state attached to it when pages
                    // are appended.
                    scope.items(items, key = { slip -> slip.id }) { slip -> renderItemWithBoxes(slip, onLoyaltyIdClicked, onSlipSelected, onSlipLikesClicked, onNumberOfLikesSlip) }
                } else {
                    scope.item { TipsterProfileEmpty() }
                }
            }
            ProfileSection.HOT_BETS -> {
                if (state.hasDraw.value) {
                    val items = state.hotBets.value
                    scope.items(items, key = { slip -> slip.id }) { slip -> renderItemWithHeader(slip, onOutcomeLikesClicked, onSlipLikesClicked, onNumberOfLikesSlip, onNumberOfLikesOutcome) }
                } else {
                    scope.item { TipsterProfileEmpty() }
                }
            }
            else -> {
                val events = state.storeEvents.value
                scope.items(events, key = { event -> event.id }) { event -> renderItem(event) }
            }
        }
    } else if (state.isLoading.value == false) {
        scope.item { TipsterProfileEmpty() }
    }
}

@Composable
fun TipsterToStoreProfileScreen(
    storeId: String,
    opapStore: MutableState<StoreState?>,
    onFollowersClicked: (storeId: String, openFollowers: Boolean?) -> Unit,
    onTipsterClicked: (String) -> Unit,
    onNavigateToOB: () -> Unit,
    onNumberOfLikesOutcomeClicked: (BettingSlip) -> Unit,
    onNumberOfLikesSlipClicked: (BettingSlip) -> Unit,
) {
    val model: TipsterToStoreProfileViewModel = hiltViewModel()
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so the profile loads once per entry into composition. A different storeId
    // passed while this screen stays composed does not reload it.
    LaunchedEffect(Unit) { model.loadStoreProfile(storeId) }
    // This sits outside any effect, so it runs on every recomposition and passes the current store
    // value each time.
    model.updateVisitedStore(opapStore.value)

    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Navigation events published by the view model state.
    LaunchedEffect(Unit) {
        // snapshotFlow drops equal consecutive values, so the same id twice in a row navigates
        // once unless it is cleared in between. flowWithLifecycle stops collecting below STARTED.
        // It restarts on return, and snapshotFlow then emits the current value again, so a value
        // left non-null fires the callback again.
        snapshotFlow { uiState.navigateToFollowers.value }
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .collectLatest { onFollowersClicked(it, true) }
    }

    LaunchedEffect(Unit) {
        snapshotFlow { uiState.navigateToTipster.value }
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .collectLatest { onTipsterClicked(it) }
    }

    LaunchedEffect(Unit) {
        snapshotFlow { uiState.navigateToOB.value }
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .collectLatest { onNavigateToOB() }
    }

    TipsterToStoreProfileContent(
        state = uiState,
        onSwipeRefresh = model::onSwipeRefresh,
        onRetry = model::onRetryLoad,
        onLoyaltySearch = model::onLoyaltySearch,
        onShowFollowers = model::onShowFollowers,
        onCategoryChanged = model::onCategoryChanged,
        onTipsterCategoryChanged = model::onTipsterCategoryChanged,
        onSlipSelected = model::onSlipSelected,
        onOutcomeLikesClicked = model::onOutcomeLikesClicked,
        onSlipLikesClicked = model::onSlipLikesClicked,
        onLoyaltyIdClicked = model::onLoyaltyIdClicked,
        onLoadMore = model::onLoadMore,
        onFilterReset = model::onFilterReset,
        onNavigateToOB = { model.setNavigateToOB(true) },
        onNumberOfLikesSlip = { slip -> onNumberOfLikesSlipClicked(slip) },
        onNumberOfLikesOutcome = { slip -> onNumberOfLikesOutcomeClicked(slip) }
    )
}
