package unnamed

import androidx.compose.runtime.Composable

/**
 * No bottomContent is passed here, so the card shows the slip without favourite or play actions.
 */
@Composable
fun TipsterAgentHotBetItem(
    hotBet: TipsterFeedItem.TipsterFeedHotBet
) {
    Card(
        content = {
            RenderUserSlip(
                userSlip = hotBet.item
            )
        }
    )
}



@Composable
fun TipsterHotBetItem(
    slip: TipsterFeedItem.TipsterFeedHotBet,
    onHotBetFavoriteClicked: (BettingSlip) -> Unit,
    onPlayNowClicked: (BettingSlip) -> Unit,
    onNumberOfLikesOutcomeClicked: (BettingSlip) -> Unit,
) {
    // Each callback receives slip.item, the inner slip, rather than the feed wrapper.
    Card(
        content = {
            RenderUserSlip(
                userSlip = slip.item
            )
        },
        bottomContent = {
            TipsterSlipActionsItem(
                numberOfFavorite = slip.item.totalFavorites,
                isFavorite = slip.item.isFavorite,
                onFavoritesClicked = {
                    onHotBetFavoriteClicked(slip.item)
                },
                onPlayNowClicked = {
                    onPlayNowClicked(slip.item)
                },
                onNumberOfFavoriteClicked = {
                    onNumberOfLikesOutcomeClicked(slip.item)
                }
            )
        }
    )
}
