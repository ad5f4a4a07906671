/*
 * Renders a tipster hot-bet feed item as a slip card, with the inner slip drawn in the card body.
 * One variant shows the body alone, and the other adds an actions footer that forwards its clicks
 * to callbacks supplied by the caller.
 */
package unnamed

import androidx.compose.runtime.Composable

/**
 * Read-only variant: it passes no footer, so it offers no favorite, play or likes actions.
 */
@Composable
fun TipsterAgentHotBetItem(
    hotBet: TipsterFeedItem.TipsterFeedHotBetUiItem
) {
    SlipCardLayout(
        body = {
            TipsterUserSlipItem(
                slip = hotBet.tipstersOpenBetsUiItem
            )
        }
    )
}



/**
 * Holds no state of its own. The favorite count and favorite state come straight from the passed
 * item, so a click only calls back, and the card changes only when the caller supplies an updated
 * item.
 */
@Composable
fun TipsterHotBetItem(
    slip: TipsterFeedItem.TipsterFeedHotBetUiItem,
    onHotBetFavoriteClicked: (TipsterSlipUiItem) -> Unit,
    onPlayNowClicked: (TipsterSlipUiItem) -> Unit,
    onNumberOfLikesOutcomeClicked: (TipsterSlipUiItem) -> Unit,
) {
    // Each callback receives slip.tipstersOpenBetsUiItem, the inner slip, rather than the feed wrapper.
    SlipCardLayout(
        body = {
            TipsterUserSlipItem(
                slip = slip.tipstersOpenBetsUiItem
            )
        },
        footer = {
            TipsterSlipActionsItem(
                favorites = slip.tipstersOpenBetsUiItem.totalFavorites,
                isFavorite = slip.tipstersOpenBetsUiItem.isFavorite,
                onFavoriteClicked = {
                    onHotBetFavoriteClicked(slip.tipstersOpenBetsUiItem)
                },
                onPlayNowClicked = {
                    onPlayNowClicked(slip.tipstersOpenBetsUiItem)
                },
                onNumberOfLikesSlipClicked = {
                    onNumberOfLikesOutcomeClicked(slip.tipstersOpenBetsUiItem)
                }
            )
        }
    )
}
