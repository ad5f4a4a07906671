/*
 * Holds the top-winners ranking and renders it as a Compose lazy column, as its implementation of
 * ScoreCardContent.render. render hands only the tipster, eligible and follow callbacks to
 * leaderboardScoreCardItems, and the pagination and previous or next leaderboard callbacks go
 * unused. leaderboardScoreCardItems adds two leading items and then one rank row per winner, or a
 * single item when the list is empty.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

data class TipsterLeaderboardTopWinnersUiItem(
    val topWinners: List<TipsterLeaderboardRankItem>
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
        // Items are spaced apart and padded vertically with sizes taken from Dimensions.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Dimensions.size8),
            contentPadding = PaddingValues(vertical = Dimensions.size16)
        ) {
            leaderboardScoreCardItems(
                onTipsterClicked = onTipsterClicked,
                onEligibleClicked = onEligibleClicked,
                onTipsterFollowClicked = onTipsterFollowClicked
            )
        }
    }

    private fun LazyListScope.leaderboardScoreCardItems(
        onTipsterClicked: (String) -> Unit,
        onEligibleClicked: () -> Unit,
        onTipsterFollowClicked: (String) -> Unit
    ) {
        if (topWinners.isNotEmpty()) {
            item { LeaderboardTopWinnersComposables.lambda1(this) }
            item { LeaderboardTopWinnersComposables.lambda2(this) }
            // Rows are keyed by loyaltyId, so each loyaltyId must be unique within topWinners,
            // because LazyColumn rejects duplicate keys. Every row is passed isEligible = true.
            items(
                items = topWinners,
                key = { it.loyaltyId }
            ) { rankItem ->
                rankRow(
                    item = rankItem,
                    onTipsterClicked = { tipster -> onTipsterClicked(tipster) },
                    onEligibleClicked = { onEligibleClicked() },
                    onTipsterFollowClicked = { onTipsterFollowClicked(it) },
                    isEligible = true
                )
            }
        } else {
            // This single item stands in for the whole list when topWinners is empty.
            item {
                LeaderboardTopWinnersComposables.lambda3(this)
            }
        }
    }
}
