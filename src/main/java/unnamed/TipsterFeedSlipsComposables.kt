/*
 * Renders one tipster feed slip as a card by filling the header, body and footer slots of
 * SlipCardLayout. All three slots read from the same slip.tipstersOpenBetsUiItem, so every field
 * the card shows comes from that one item.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Every footer action passes slip.tipstersOpenBetsUiItem rather than the slip itself, so callers receive the
 * TipsterSlipUiItem. The profile callback forwards whatever String the header emits unchanged.
 */
@Composable
fun TipsterFeedSlipCard(
    slip: TipsterFeedItem.TipsterFeedSlipUiItem,
    onTipsterProfileClicked: (String) -> Unit,
    onFavoriteClicked: (TipsterSlipUiItem) -> Unit,
    onPlayNowClicked: (TipsterSlipUiItem) -> Unit,
    onNumberOfLikesSlipClicked: (TipsterSlipUiItem) -> Unit
) {
    // The header's click value may be null, and in that case the profile callback is not called.
    // The favourite count and favourite state shown in the footer also come from the item, so the
    // item must be replaced before the footer can show a new state.
    SlipCardLayout(
        header = {
            TipsterSlipHeaderItem(
                Modifier
                    .fillMaxWidth()
                    .padding(Dimensions.size2),
                slip.tipstersOpenBetsUiItem.nickname,
                slip.tipstersOpenBetsUiItem.showDate,
                slip.tipstersOpenBetsUiItem.avatar,
                slip.tipstersOpenBetsUiItem.loyaltyId
            ) { it?.let(onTipsterProfileClicked) }
        },
        body = {
            TipsterUserSlipItem(slip.tipstersOpenBetsUiItem)
        },
        footer = {
            TipsterSlipActionsItem(
                favorites = slip.tipstersOpenBetsUiItem.totalFavorites,
                isFavorite = slip.tipstersOpenBetsUiItem.isFavorite,
                onFavoriteClicked = { onFavoriteClicked(slip.tipstersOpenBetsUiItem) },
                onPlayNowClicked = { onPlayNowClicked(slip.tipstersOpenBetsUiItem) },
                onNumberOfLikesSlipClicked = { onNumberOfLikesSlipClicked(slip.tipstersOpenBetsUiItem) }
            )
        }
    )
}
