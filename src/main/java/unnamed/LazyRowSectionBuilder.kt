/*
 * Draws the profile's sticky header: a category tab bar, then parts chosen by the section selected
 * in uiState. The leaderboard section adds a horizontal row of leaderboard categories. The
 * open-bets, hot-bets and store-events sections add a title only while the profile is in store
 * mode. Tab picks go out through onLeaderboardItemClick, and row picks scroll the shared list back
 * to its top before calling onCategoryClick.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LazyRowSectionBuilder(
    private val uiState: TipsterToStoreProfileState,
    private val onLeaderboardItemClick: (TipsterProfileCategoryUiItem) -> Unit,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val onCategoryClick: (TipsterCategory) -> Unit
) {
    @Composable
    fun LazyItemScope.renderStickyHeader(index: Int) {
        TipsterProfileCategoriesHeader(
            categories = uiState.categories,
            onProfileCategorySelected = { notifyLeaderboardItem(it) }
        )

        // The leaderboard row shows whenever that section is selected, with no inStore check,
        // unlike the three titles below.
        if (uiState.selectedCategory.value == ProfileSection.STORE_LEADERBOARD) {
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ColorPalette.leaderboardBackground()),
                contentPadding = PaddingValues(Dimensions.size2),
                horizontalArrangement = Arrangement.spacedBy(Dimensions.size2)
            ) {
                buildLazyRow()
            }
        }

        if (uiState.inStore.value && uiState.selectedCategory.value == ProfileSection.OPEN_BETS) {
            // The count is the size of the current open-bets list, so an empty list still shows a
            // title, with 0.
            TipsterProfileSectionTitle(
                title = stringResource(R.string.open_bets_count, uiState.openBets.value.size)
            )
        }

        if (uiState.inStore.value && uiState.selectedCategory.value == ProfileSection.HOT_BETS) {
            TipsterProfileSectionTitle(
                title = stringResource(R.string.hot_bets_count, uiState.hotBets.value.size)
            )
        }

        if (uiState.inStore.value && uiState.selectedCategory.value == ProfileSection.STORE_EVENTS) {
            TipsterProfileSectionTitle(
                title = stringResource(R.string.store_events_title)
            )
        }
    }

    /**
     * Passes tab selections straight through to onLeaderboardItemClick.
     */
    private fun notifyLeaderboardItem(item: TipsterProfileCategoryUiItem) {
        onLeaderboardItemClick(item)
    }

    private fun LazyListScope.buildLazyRow() {
        items(uiState.leaderboardCategories) { category ->
            TipsterCategoryItem(category.category) {
                // Jump back to the first item before switching category
                scope.launch { listState.scrollToItem(0, 0) }
                // scrollToItem is launched, not awaited, so this call runs while the scroll may
                // still be under way.
                onCategoryClick(category)
            }
        }
    }
}
