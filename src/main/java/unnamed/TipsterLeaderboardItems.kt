/*
 * Adds leaderboard rows to a lazy list in a fixed order: an optional total-tipsters header, an
 * optional region line, the user's own rank followed by a separator, then either a footer when
 * there are no ranks or a title and one row per rank. Each rank's index decides whether it gets
 * the top-three layout and whether a divider follows it.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

fun LazyListScope.tipsterLeaderboardRankItems(
    region: State<String?>,
    myRank: TipsterLeaderboardRankItem?,
    ranks: List<TipsterLeaderboardRankItem>,
    tipstersTotal: String?,
    totalCount: Int = ColorTokens2.totalTipsters,
    slipsNeeded: String? = null,
    hasDraw: Boolean = false,
    currentStoreLeaderboard: Boolean = false,
    draw: TipsterLeaderboardDraw?,
    onTipsterClicked: (String) -> Unit,
    onEligibleClicked: () -> Unit,
    onTipsterFollowClicked: (String) -> Unit,
    onTop3Clicked: () -> Unit
) {
    // The header is emitted only when a total string is given, and totalCount falls back to
    // ColorTokens2.totalTipsters.
    if (tipstersTotal != null) {
        item {
            totalTipsters(tipstersTotal, totalCount)
        }
    }
    // The item is emitted only when the region is non-null as the list is built, and the ?: ""
    // inside keeps Text from getting null if the value changes.
    if (region.value != null)
        item {
            Text(
                region.value ?: "", fontSize = adjustedFontSize(14.sp),
                style = AppTheme.textStyle.body2,
                modifier = Modifier
                    .padding(horizontal = Dimensions.size2, vertical = Dimensions.size6)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                color = Color.Black,
                maxLines = 1
            )
        }
    // The separator is added only together with the user's own rank row.
    if (myRank != null) {
        item {
            myRankRow(
                item = myRank,
                loyaltyId = slipsNeeded,
                onTipsterClicked = onTipsterClicked,
                onEligibleClicked = onEligibleClicked
            )
        }
        item {
            LeaderboardSeparator()
        }
    }
    // With no ranks, only the footer is shown and no title.
    if (ranks.isEmpty()) {
        item {
            LeaderboardComposables.footerLambda(this)
        }
    } else {
        item {
            LeaderboardComposables.titleLambda(this)
        }
        itemsIndexed(ranks) { index, rank ->
            Column(
                verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
                modifier = Modifier.padding(top = Dimensions.size48)
            ) {
                // All five conditions must hold for the top-three layout. For example, with
                // topTipsters 3, eligibleTipsters 10 and 12 ranks, indices 0 to 2 get it, but with
                // 9 ranks every row uses rankRow.
                if (currentStoreLeaderboard && hasDraw && draw != null && ranks.size >= draw.eligibleTipsters && (index <= draw.topTipsters - 1)) {
                    rankTop3Row(
                        item = rank,
                        onTipsterClicked = onTipsterClicked,
                        onTop3Clicked = onTop3Clicked,
                        onTipsterFollowClicked = onTipsterFollowClicked
                    )
                } else {
                    rankRow(
                        item = rank,
                        onTipsterClicked = onTipsterClicked,
                        onEligibleClicked = onEligibleClicked,
                        onTipsterFollowClicked = onTipsterFollowClicked
                    )
                }
                // Separates the first ten ranks from the rest
                if (index == 9) {
                    ColorDivider(ColorPalette.Separator())
                }
            }
        }
    }
}
