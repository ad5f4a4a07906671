/*
 * Renders a store's profile as seen by a tipster: a screen entry point binds a Hilt view model,
 * and private composables turn its UI state into a gradient header over a pull-to-refresh lazy
 * list. State flows down as TipsterToStoreProfileUiState, while user actions flow back up as
 * callbacks that the entry point wires mostly to view model methods. Which list items exist
 * depends on followMember, the selected ProfileSection and hasDraw, all resolved in
 * populateLazyColumn. Reaching the end of the list requests the next page, and the entry point
 * observes nullable fields of the state as event streams and hands each non-null value to a
 * collector.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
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

/**
 * Wraps the top bar, drawn over a vertical gradient, and the list in a pull-to-refresh box that
 * reflects state.isLoading and calls onSwipeRefresh.
 */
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
    AdvancedPullToRefreshBox(state.isLoading, onRefresh = onSwipeRefresh) {
        Column(modifier = Modifier.fillMaxWidth()) {
            GradientBox(Brush.verticalGradient(listOf(HeaderGradientStartColor, HeaderGradientEndColor))) {
                TipsterToStoreProfileTopBar(state = state, onRetry = onRetry, onShowFollowers = onShowFollowers)
            }
            // The header sits outside the LazyColumn, so only the list below it scrolls.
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
    // Remembered so the scroll position survives state updates; the same instance is read by the
    // end detector, the sticky header and the scroll-to-top action.
    val listState = rememberLazyListState()
    // derivedStateOf recomputes on layout changes but only notifies readers when the boolean
    // flips, so ordinary scrolling does not recompose this function every frame.
    val isAtEnd by remember { derivedStateOf { isLastItem(listState) } }

    // Requests the next page once the end of the list is reached.
    LaunchedEffect(isAtEnd) { if (isAtEnd) onLoadMore() }

    // Scope tied to this composition, needed because scrollToItem suspends and the click handlers
    // that call it cannot; its jobs are cancelled when this composable leaves.
    val coroutineScope = rememberCoroutineScope()

    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(bottom = ContentBottomPadding)
    ) {
        // Passing the LazyColumn receiver as scope lets a plain function add items to it.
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

/**
 * True when the last visible index is the final index: with 20 items and index 19 on screen, 19 ==
 * 20 - 1. With no items the fallback 0 is compared against -1 and gives false, while a single item
 * at index 0 counts as the end at once.
 */
private fun isLastItem(listState: LazyListState): Boolean {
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
    // followMember has three outcomes: a follower (true) gets the sections, a member who does not
    // follow the store (false) only the empty placeholder, and before the profile loads (null) no
    // items at all.
    if (state.followMember.value == true) {
        // The header builder is recreated each time the sticky header composes, so it captures the
        // current state. Picking a leaderboard category first reports it, then jumps the list back
        // to index 0 so the new section starts at its top rather than at the old offset.
        scope.stickyHeader { index ->
            val header = LazyRowSectionBuilder(
                uiState = state,
                onLeaderboardItemClick = { category ->
                    onCategoryChanged(category)
                    coroutineScope.launch { listState.scrollToItem(0) }
                },
                scope = coroutineScope,
                listState = listState,
                onCategoryClick = onTipsterCategoryChanged
            )
            with(header) { renderStickyHeader(index) }
        }

        // Only the selected section's items are emitted; any value other than the three named
        // sections shows store events.
        when (state.selectedCategory.value) {
            ProfileSection.STORE_LEADERBOARD -> {
                // A fresh null state is created on each pass; the eligible tap does nothing, and
                // follow and top-3 taps go to the search and OB callbacks.
                scope.tipsterLeaderboardRankItems(
                    mutableStateOf(null),
                    state.myRank.value,
                    state.ranks,
                    state.totalTipsters.value,
                    hasDraw = state.hasDraw.value,
                    currentStoreLeaderboard = state.currentStoreLeaderboard.value,
                    draw = state.draw.value,
                    onTipsterClicked = { loyaltyId -> onLoyaltyIdClicked(loyaltyId) },
                    onEligibleClicked = {},
                    onTipsterFollowClicked = { onLoyaltySearch(it) },
                    onTop3Clicked = { onNavigateToOB() }
                )
            }
            ProfileSection.OPEN_BETS -> {
                // Bets are listed only when a draw exists; otherwise one placeholder replaces the
                // section even if openBets holds entries.
                if (state.hasDraw.value) {
                    val items = state.openBets.value
                    // Tapping a slip's author opens that loyalty id, with a missing id passed as
                    // an empty string.
                    val renderer = LazyItemsBoxRenderer(items, { slip -> onLoyaltyIdClicked(slip.loyaltyId.orEmpty()) }, onSlipLikesClicked, onSlipSelected, onNumberOfLikesSlip)
                    // Keys come from slip.id and must be unique within the list, since LazyColumn
                    // rejects duplicate keys; the item lambda ignores the slip and lets the
                    // renderer look it up by index in the same list.
                    scope.itemsIndexed(items, key = { _, slip -> slip.id }) { index, _ -> with(renderer) { renderItemWithBoxes(index) } }
                } else {
                    scope.item { TipsterProfileEmpty() }
                }
            }
            ProfileSection.HOT_BETS -> {
                if (state.hasDraw.value) {
                    val items = state.hotBets.value
                    // Same draw gating as open bets, but this renderer takes the outcome-like
                    // handler and both like-count callbacks instead of an author handler.
                    val renderer = LazyItemsHeaderRenderer(items, onOutcomeLikesClicked, onSlipSelected, onNumberOfLikesSlip, onNumberOfLikesOutcome)
                    scope.itemsIndexed(items, key = { _, slip -> slip.id }) { index, _ -> with(renderer) { renderItemWithHeader(index) } }
                } else {
                    scope.item { TipsterProfileEmpty() }
                }
            }
            else -> {
                val events = state.storeEvents.value
                // Store events need no draw and are keyed by event.id, so the same uniqueness rule
                // applies.
                scope.items(events, key = { event -> event.id }) { event -> renderItem(event) }
            }
        }
    } else if (state.followMember.value == false) {
        // A member who does not follow sees only the placeholder, without the sticky header.
        scope.item { TipsterProfileEmpty() }
    }
}

/**
 * Obtains the view model, starts loading, turns state-held navigation fields into callbacks, and
 * hands the state plus view model handlers to the content.
 */
@Composable
fun TipsterToStoreProfileScreen(
    storeId: String,
    opapStore: MutableState<StoreState?>,
    onFollowersClicked: (storeId: String, openFollowers: Boolean) -> Unit,
    onTipsterClicked: (String) -> Unit,
    onNavigateToOB: () -> Unit,
    onNumberOfLikesOutcomeClicked: (BettingSlip) -> Unit,
    onNumberOfLikesSlipClicked: (BettingSlip) -> Unit,
) {
    val model: TipsterToStoreProfileViewModel = hiltViewModel()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the UI
    // keeps the last value while in the background.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so the profile is requested once when the screen enters composition; a later
    // storeId change does not request it again.
    LaunchedEffect(Unit) { model.getStoreProfile(storeId) }
    // Runs outside any effect, so the current store value is passed to the model on every
    // recomposition of this function.
    model.updateVisitedStore(opapStore.value)

    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Navigation events published by the view model state.
    LaunchedEffect(Unit) {
        // Reading the delegated uiState inside snapshotFlow tracks both a replaced state object
        // and the inner value. snapshotFlow emits only on change, nulls are dropped,
        // flowWithLifecycle pauses delivery below STARTED, and collectLatest cancels an unfinished
        // handler when a newer value arrives.
        snapshotFlow { uiState.onFollowersClicked.value }
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .collectLatest { ProfileSearchCollector(onFollowersClicked, model)(it) }
    }

    LaunchedEffect(Unit) {
        // Same pipeline for tipster taps, handing each non-null value to a collector built from
        // onTipsterClicked and the model.
        snapshotFlow { uiState.onTipsterClicked.value }
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .collectLatest { ProfileActionCollector(onTipsterClicked, model)(it) }
    }

    LaunchedEffect(Unit) {
        // Same pipeline for the OB field; the content's OB action only makes the popup visible, so
        // the outer onNavigateToOB is reached through this field.
        snapshotFlow { uiState.navigateToOB.value }
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .collectLatest { ProfileRefreshCollector(onNavigateToOB, model)(it) }
    }

    // Most actions map directly to view model methods; only the two like-count taps go straight to
    // the caller's callbacks without passing through the model.
    TipsterToStoreProfileContent(
        state = uiState,
        onSwipeRefresh = model::onPullToRefreshClicked,
        onRetry = model::onFollowClicked,
        onLoyaltySearch = model::onTipsterFollowClicked,
        onShowFollowers = model::onStoreClicked,
        onCategoryChanged = model::onHotBetCategoryClicked,
        onTipsterCategoryChanged = model::onCategoryClicked,
        onSlipSelected = model::onSlipSelected,
        onOutcomeLikesClicked = model::onHotBetFavoriteClicked,
        onSlipLikesClicked = model::onFavoriteClicked,
        onLoyaltyIdClicked = model::onLoyaltyIdClicked,
        onLoadMore = model::onPaginateScroll,
        onFilterReset = model::toggleTop3Dialog,
        onNavigateToOB = { model.setPopUpVisible(true) },
        onNumberOfLikesSlip = { slip -> onNumberOfLikesSlipClicked(slip) },
        onNumberOfLikesOutcome = { slip -> onNumberOfLikesOutcomeClicked(slip) }
    )
}
