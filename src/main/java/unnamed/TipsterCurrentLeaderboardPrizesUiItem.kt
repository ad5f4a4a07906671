/*
 * Shows the current tipster leaderboard prizes as a scrolling list: a header with the title and
 * description, then one row per prize. render builds a full-width LazyColumn on the leaderboard
 * background and hands its scope to buildContent. buildContent decides which items to add from the
 * prize list alone.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

data class TipsterCurrentLeaderboardPrizesUiItem(
    val title: String,
    val description: String,
    val prizes: List<TipsterLeaderboardsRewardUiItem>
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
        val modifier: Modifier =
            Modifier
                .fillMaxWidth()
                .background(ColorPalette.leaderboardBackground())
        // Dimensions.size2 serves as both the outer padding and the gap between items, so the
        // header and the first prize are separated by that same space.
        val lazyListContentPadding = PaddingValues(Dimensions.size2)
        val lazyListArrangement = Arrangement.spacedBy(Dimensions.size2)

        LazyColumn(
            modifier = modifier,
            contentPadding = lazyListContentPadding,
            verticalArrangement = lazyListArrangement
        ) {
            buildContent(this@TipsterCurrentLeaderboardPrizesUiItem, this)
        }
    }
}

// Header with title and description followed by one row per prize; a single fallback item when there are none.
private fun buildContent(
    tipsterLeaderboardPrize: TipsterCurrentLeaderboardPrizesUiItem,
    lazyListScope: LazyListScope
) {
    if (tipsterLeaderboardPrize.prizes.isNotEmpty()) {
        lazyListScope.apply {
            // Title and description share one item so they scroll together, and the Spacer between
            // them reuses the size2 gap.
            item {
                Text(
                    text = tipsterLeaderboardPrize.title,
                    color = Color.White,
                    fontSize = resolveFontSize(20.sp),
                    maxLines = 2,
                    style = MaterialTheme.typography.titleSmall
                )
                Spacer(modifier = Modifier.height(Dimensions.size2))
                // Dimmed to 60% alpha and capped at three lines with an ellipsis, whereas the
                // title is capped at two lines without an explicit overflow setting.
                Text(
                    text = tipsterLeaderboardPrize.description,
                    color = Color.White.copy(alpha = 0.6f),
                    fontSize = resolveFontSize(14.sp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            // Each prize row gets its zero-based position; with three prizes the list holds four
            // items, the header plus rows at indices 0, 1 and 2.
            itemsIndexed(items = tipsterLeaderboardPrize.prizes, itemContent = { index, prize ->
                TipsterLeaderboardsPrize(prize, index)
            })
        }
    } else {
        lazyListScope.apply {
            // An empty prize list yields only this blank item, so the title and description are
            // not shown even when they are set.
            item {
            }
        }
    }
}
