/*
 * Renders a tipster leaderboard screen from a single TipsterLeaderboardsUiState, passing user
 * actions back out through callback parameters. The public screen hands everything to the private
 * content composable. content stacks the category selector above a Box that holds the
 * pull-to-refreshable score card and, over it, the regions list. Every callback is wrapped in a
 * lambda that calls the caller's function with the same arguments, so events reach the caller
 * unchanged.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Puts the score card inside AdvancedPullToRefreshBox, so pulling calls onRefreshLeaderboard and
 * isLoading drives the refresh state. When scoreCard is null, or its current value is null, the
 * safe calls skip render and the box shows no card, though the refresh gesture stays in place.
 * Reading scoreCard.value during composition makes this recompose whenever that State changes.
 */
@Composable
fun drawableItem(
    isLoading: State<Boolean>,
    scoreCard: State<ScoreCardContent?>?,
    onRefreshLeaderboard: () -> Unit,
    onTipsterClicked: (tipsterId: String) -> Unit,
    onPreviousLeaderboardsClicked: () -> Unit,
    onNextLeaderboardsClicked: () -> Unit,
    onEligibleClicked: () -> Unit,
    onPaginateScroll: (LeaderboardCategory) -> Unit,
    onTipsterFollowClicked: (String) -> Unit
) {
    AdvancedPullToRefreshBox(
        isRefreshing = isLoading,
        onRefresh = onRefreshLeaderboard,
        content = {
            scoreCard?.value?.render(
                onTipsterClicked = { tipster -> onTipsterClicked(tipster) },
                onPreviousLeaderboardsClicked = { onPreviousLeaderboardsClicked() },
                onNextLeaderboardsClicked = { onNextLeaderboardsClicked() },
                onEligibleClicked = { onEligibleClicked() },
                onPaginateScroll = { onPaginateScroll(it) },
                onTipsterFollowClicked = { onTipsterFollowClicked(it) }
            )
        }
    )
}

/**
 * Lays out the screen top to bottom: the category and filter controls take their height first,
 * then the leaderboard area follows below them at full width.
 */
@Composable
private fun content(
    uiState: TipsterLeaderboardsUiState,
    onRefreshLeaderboard: () -> Unit,
    onSelectedCategoryClicked: (TipsterCategory) -> Unit,
    onSelectedSubcategoryClicked: (category: TipsterCategory?, selectedSubcategory: SubcategoryTab) -> Unit,
    onTipsterClicked: (tipsterId: String) -> Unit,
    onPreviousLeaderboardsClicked: () -> Unit,
    onNextLeaderboardsClicked: () -> Unit,
    onEligibleClicked: () -> Unit,
    onLeaderboardFilterSelected: (FilterOption) -> Unit,
    onRegionClicked: (RegionUiItem) -> Unit,
    onPaginateScroll: (LeaderboardCategory) -> Unit,
    onTipsterFollowClicked: (String) -> Unit
) {
    Column(
        modifier =
            Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The expanded flag comes from uiState.isCustomSelection. Category, subcategory and filter
        // selections are passed straight through to the matching callbacks.
        categories(
            expanded = uiState.isCustomSelection,
            categories = uiState.categories,
            onSelectedCategoryClicked = { category -> onSelectedCategoryClicked(category) },
            onSelectedSubcategoryClicked = { category, subcategory ->
                onSelectedSubcategoryClicked(category, subcategory)
            },
            onLeaderboardFilterSelected = { type -> onLeaderboardFilterSelected(type) }
        )
        // Box draws its children in declaration order, one on top of another. The regions list
        // comes second, so it is drawn over the leaderboard whenever it shows anything.
        Box {
            drawableItem(
                isLoading = uiState.isLoading,
                scoreCard = uiState.content,
                onRefreshLeaderboard = { onRefreshLeaderboard() },
                onTipsterClicked = { tipster -> onTipsterClicked(tipster) },
                onPreviousLeaderboardsClicked = { onPreviousLeaderboardsClicked() },
                onNextLeaderboardsClicked = { onNextLeaderboardsClicked() },
                onEligibleClicked = { onEligibleClicked() },
                onPaginateScroll = { onPaginateScroll(it) },
                onTipsterFollowClicked = { onTipsterFollowClicked(it) }
            )
            // The regions are read through uiState.regions.value here, so changes to that State
            // recompose this part. Visibility is decided by uiState.showRegions.
            TipsterLeaderboardRegionsList(uiState.showRegions, uiState.regions.value, { item -> onRegionClicked(item) })
        }
    }
}

/**
 * Public entry point: passes uiState and every callback to content with nothing changed, so all
 * layout and state reading happens in content and drawableItem.
 */
@Composable
fun screen(
    uiState: TipsterLeaderboardsUiState,
    onRefreshLeaderboard: () -> Unit,
    onSelectedCategoryClicked: (TipsterCategory) -> Unit,
    onSelectedSubcategoryClicked: (category: TipsterCategory?, selectedSubcategory: SubcategoryTab) -> Unit,
    onTipsterClicked: (tipsterId: String) -> Unit,
    onPreviousLeaderboardsClicked: () -> Unit,
    onNextLeaderboardsClicked: () -> Unit,
    onEligibleClicked: () -> Unit,
    onLeaderboardFilterSelected: (FilterOption) -> Unit,
    onRegionClicked: (RegionUiItem) -> Unit,
    onPaginateScroll: (LeaderboardCategory) -> Unit,
    onTipsterFollowClicked: (String) -> Unit
) {
    content(
        uiState = uiState,
        onRefreshLeaderboard = { onRefreshLeaderboard() },
        onSelectedCategoryClicked = { category -> onSelectedCategoryClicked(category) },
        onSelectedSubcategoryClicked = { category, subcategory ->
            onSelectedSubcategoryClicked(category, subcategory)
        },
        onTipsterClicked = { tipster -> onTipsterClicked(tipster) },
        onPreviousLeaderboardsClicked = { onPreviousLeaderboardsClicked() },
        onNextLeaderboardsClicked = { onNextLeaderboardsClicked() },
        onEligibleClicked = { onEligibleClicked() },
        onLeaderboardFilterSelected = { type -> onLeaderboardFilterSelected(type) },
        onRegionClicked = { item -> onRegionClicked(item) },
        onPaginateScroll = { onPaginateScroll(it) },
        onTipsterFollowClicked = { onTipsterFollowClicked(it) }
    )
}
