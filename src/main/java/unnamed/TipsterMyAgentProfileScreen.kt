/*
 * Renders an agent's store profile under pull-to-refresh: a gradient header with the store number,
 * address, followers and an optional tipster count, then one lazy list holding the rates, a pinned
 * tab header and the selected tab's rows. Values are read from uiState's state fields, so the
 * screen redraws as they change, and every user action leaves through a callback. Leaderboard
 * paging is driven by scrolling: reaching the list's last row on the store leaderboard tab calls
 * onLoadMoreClicked.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.filter

/**
 * The agent's own (store) profile: the shown store's number, address and followers (which open its
 * followers), its rates, and its tabs: the store's leaderboard (current or all time, a tipster opens
 * their profile, the next page loads at the list's end), its open bets, hot bets and events. With
 * several stores, the store icon opens the store list.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TipsterMyAgentProfileScreen(
    uiState: TipsterMyAgentProfileUiState,
    onPullToRefresh: () -> Unit,
    onStoreClicked: () -> Unit,
    onResetStoreSelection: () -> Unit,
    onSelectCategoryLeaderboard: (ProfileCategory) -> Unit,
    onSelectCategory: (TipsterCategory) -> Unit,
    onLoyaltyInfoClick: (String) -> Unit,
    onLoadMoreClicked: () -> Unit,
    onSelectedFilterChange: (Int) -> Unit,
) {
    // Shared by the paging effect and the LazyColumn, so both see the same scroll position.
    val listState = rememberLazyListState()
    // Keyed on listState, so the collector starts once and recomposition does not restart it.
    LaunchedEffect(listState) {
        snapshotFlow {
            val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
            // True only when the last visible index is totalItemsCount - 1; for example, with 25
            // items a last visible index of 24 gives true. An empty list gives a null index and
            // false. snapshotFlow emits only on change, so resting at the end pages once; after a
            // page grows the list, reaching the new end emits again.
            last != null && last == listState.layoutInfo.totalItemsCount - 1
        }.filter { it }.collect {
            // Every tab can reach the list's end, so paging is limited to the store leaderboard
            // tab.
            if (uiState.selectedCategory.value == ProfileSection.STORE_LEADERBOARD) onLoadMoreClicked()
        }
    }
    // isLoading drives the refresh indicator, and a pull calls onPullToRefresh.
    AdvancedPullToRefreshBox(isRefreshing = uiState.isLoading, onRefresh = onPullToRefresh) {
        Column(modifier = Modifier.fillMaxSize()) {
            GradientBox(brush = Brush.verticalGradient(listOf(HeaderGradientStartColor, HeaderGradientEndColor))) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(text = stringResource(R.string.storeIdLabel) + " " + uiState.storeId.value, color = Color.White)
                        Text(text = uiState.address.value, color = Color.White)
                    }
                    // The store icon is drawn, and can be tapped, only while showAllStoresIcon is
                    // set.
                    if (uiState.showAllStoresIcon.value) {
                        Image(
                            painter = painterResource(R.drawable.storeImage),
                            contentDescription = null,
                            modifier = Modifier.size(32.dp).clickable { onStoreClicked() }
                        )
                    }
                }
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    // Tapping the followers count calls onResetStoreSelection.
                    TipsterProfileInfoNumber(uiState.followers.value, R.string.followers, onClick = { onResetStoreSelection() })
                    // The tipster count is left out when totalTipsters is null.
                    uiState.totalTipsters.value?.let { TipsterProfileInfoNumber(it, R.string.leaderboardsLabel) }
                }
            }
            LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                item {
                    // The rates are passed as lambdas that the item reads; a filter change sends
                    // its Int to onSelectedFilterChange.
                    TipsterProfileWinnabilityItem(
                        Modifier.fillMaxWidth(),
                        { uiState.performanceIndexMonthly.value },
                        { uiState.winnabilityRateMonthly.value },
                        { uiState.performanceIndexAllTime.value },
                        { uiState.winnabilityRateAllTime.value },
                        { onSelectedFilterChange(it) }
                    )
                }
                // The tab header stays pinned at the top while the rows scroll beneath it; a tap
                // sends the chosen ProfileCategory.
                stickyHeader {
                    TipsterProfileCategoriesHeader(uiState.categories) { onSelectCategoryLeaderboard(it) }
                }
                // Only the selected tab's rows enter the list. The store leaderboard, open bets
                // and hot bets tabs each have their own rows, and any other section shows the
                // store's events.
                when (uiState.selectedCategory.value) {
                    ProfileSection.STORE_LEADERBOARD -> {
                        item {
                            Row(
                                modifier = Modifier.fillMaxWidth().padding(horizontal = HorizontalSpacing, vertical = VerticalSpacing),
                                horizontalArrangement = Arrangement.spacedBy(HorizontalSpacing)
                            ) {
                                // Each leaderboard category becomes a chip, and a tap passes that
                                // category to onSelectCategory.
                                uiState.leaderboardCategories.forEach { category ->
                                    TipsterCategoryItem(category.category) { onSelectCategory(category) }
                                }
                            }
                        }
                        // Rows are keyed by loyaltyId, so ids in ranks must be unique, because
                        // Compose rejects duplicate keys. The first padding spaces the rows apart
                        // outside the coloured, clickable area; the second pads the content inside
                        // it.
                        items(uiState.ranks, key = { it.loyaltyId }) { rank ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = HorizontalSpacing, vertical = 2.dp)
                                    .then(rank.colorsModifier)
                                    .clickable { onLoyaltyInfoClick(rank.loyaltyId) }
                                    .padding(HorizontalSpacing),
                                horizontalArrangement = Arrangement.spacedBy(HorizontalSpacing)
                            ) {
                                // rank, nickname and points arrive as text; the nickname takes the
                                // width that is left.
                                Text(text = rank.rank)
                                Text(text = rank.nickname, modifier = Modifier.weight(1f))
                                Text(text = rank.points)
                            }
                        }
                    }
                    // Open bets show as slip cards without keys, so items are matched by position.
                    ProfileSection.OPEN_BETS -> items(uiState.openBets.value) { slip ->
                        SlipCardLayout(
                            modifier = Modifier.padding(horizontal = HorizontalSpacing, vertical = VerticalSpacing),
                            body = { TipsterUserSlipItem(slip = slip) }
                        )
                    }
                    // Hot bets use the same slip card as open bets.
                    ProfileSection.HOT_BETS -> items(uiState.hotBets.value) { slip ->
                        SlipCardLayout(
                            modifier = Modifier.padding(horizontal = HorizontalSpacing, vertical = VerticalSpacing),
                            body = { TipsterUserSlipItem(slip = slip) }
                        )
                    }
                    else -> items(uiState.storeEvents.value, key = { it.id }) { event ->
                        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = HorizontalSpacing, vertical = VerticalSpacing)) {
                            // An event shows its title above its display date; the rows are keyed
                            // by event id.
                            Text(text = event.title)
                            Text(text = event.showDate)
                        }
                    }
                }
            }
        }
    }
}
