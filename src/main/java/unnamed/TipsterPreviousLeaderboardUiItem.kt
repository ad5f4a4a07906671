/*
 * Describes one previous-leaderboard score card and renders it as a lazy column that asks for more
 * data when scrolled to its end. render owns the list state, and a derived flag tracks whether the
 * final item is visible. A LaunchedEffect keyed on that flag calls onPaginateScroll whenever it
 * turns true. buildLazyColumn always adds a header. After it come either the totals, own rank,
 * title, rank rows and an optional loading row, or just a footer when ranks is empty.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Fields wrapped in MutableState are read during composition, so changing their values recomposes
 * only the parts that read them.
 */
data class TipsterPreviousLeaderboardUiItem(
    val title: String,
    val showPreviousButton: androidx.compose.runtime.MutableState<Boolean>,
    val showNextButton: androidx.compose.runtime.MutableState<Boolean>,
    val ranks: List<TipsterLeaderboardRankItem>,
    val myRank: TipsterLeaderboardRankItem?,
    val isPaginateLoading: androidx.compose.runtime.MutableState<Boolean>,
    val totalTipsters: String?,
    val slipsNeeded: String?
) : ScoreCardContent {

    @Composable
    override fun render(
        onTipsterClicked: (String) -> Unit,
        onPreviousLeaderboardsClicked: () -> Unit,
        onNextLeaderboardsClicked: () -> Unit,
        onEligibleClicked: () -> Unit,
        onPaginateScroll: (LeaderboardCategory) -> Unit,
        onTipsterFollowClicked: (String) -> Unit
    ) {
        val listState = rememberLazyListState()
        // derivedStateOf reruns on each layout change but only notifies readers when the boolean
        // flips, so the effect below is not restarted on every scroll frame.
        val isAtEnd = remember { derivedStateOf { isLastItemVisible(listState) } }
        LaunchedEffect(isAtEnd.value) {
            // Because the effect is keyed on the flag, scrolling away and back to the end requests
            // another page, while staying at the end does not repeat the call.
            if (isAtEnd.value) onPaginateScroll(LeaderboardCategory.PREVIOUS_LEADERBOARDS)
        }
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(vertical = Dimensions.size2)
        ) {
            buildLazyColumn(
                onPreviousLeaderboardsClicked,
                onNextLeaderboardsClicked,
                onTipsterClicked,
                onEligibleClicked,
                onTipsterFollowClicked
            )
        }
    }

    private fun isLastItemVisible(state: LazyListState): Boolean {
        val lastVisibleItem = state.layoutInfo.visibleItemsInfo.lastOrNull()
        // With 15 items and last visible index 14, 14 equals 15 - 1, so the result is true. With
        // nothing laid out, the fallback 0 is compared with -1, so the result is false.
        return (lastVisibleItem?.index ?: 0) == state.layoutInfo.totalItemsCount - 1
    }

    private fun LazyListScope.buildLazyColumn(
        onPreviousLeaderboardsClicked: () -> Unit,
        onNextLeaderboardsClicked: () -> Unit,
        onTipsterClicked: (String) -> Unit,
        onEligibleClicked: () -> Unit,
        onTipsterFollowClicked: (String) -> Unit
    ) {
        // Header with title and navigation buttons
        item {
            // The MutableState holders themselves are passed, so the header can react to button
            // changes without this list rebuilding.
            TipsterPreviousLeaderboardHeaderItem(
                title = title,
                showPreviousButton = showPreviousButton,
                showNextButton = showNextButton,
                onPreviousLeaderboardsClicked = onPreviousLeaderboardsClicked,
                onNextLeaderboardsClicked = onNextLeaderboardsClicked,
            )
        }
        // An empty ranks list replaces every rank-related row with the footer, while the header
        // stays in both cases.
        if (ranks.isNotEmpty()) {
            totalTipsters?.let {
                item {
                    totalTipsters(it, ColorTokens2.totalTipsters)
                }
            }

            myRank?.let {
                item {
                    myRankRow(
                        item = myRank,
                        loyaltyId = slipsNeeded,
                        onTipsterClicked = onTipsterClicked,
                        onEligibleClicked = onEligibleClicked,
                    )
                }
            }
            item {
                LeaderboardComposables.titleLambda(this)
            }
            items(
                count = ranks.size,
                key = { index -> ranks[index].loyaltyId },
                contentType = { null }) { index ->
                val rank = ranks[index]
                rankRow(
                    item = rank,
                    onTipsterClicked = onTipsterClicked,
                    onEligibleClicked = onEligibleClicked,
                    onTipsterFollowClicked = onTipsterFollowClicked,
                    modifier = Modifier.padding(top = Dimensions.size48)
                )
                // Add a divider after the tenth item
                if (ranks.indexOf(rank) == 9) {
                    Spacer(Modifier.height(Dimensions.size2))
                    HorizontalDivider(color = ColorPalette.dividerColor())
                }
            }
            // The loading row appears only after a non-empty rank list, and it shows or hides as
            // isPaginateLoading changes.
            if (isPaginateLoading.value) {
                item {
                    LeaderboardComposables.rowLambda(this)
                }
            }
        } else {
            item {
                LeaderboardComposables.footerLambda(this)
            }
        }
    }
}
