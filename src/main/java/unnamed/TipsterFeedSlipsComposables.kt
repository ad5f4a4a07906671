package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Every footer action passes slip.item rather than the slip itself, so callers receive the
 * TipsterSlipUiItem. The profile callback forwards whatever String the header emits unchanged.
 */
@Composable
fun TipsterFeedSlipCard(
    slip: TipsterFeedSlip,
    onTipsterProfileClicked: (String) -> Unit,
    onFavoriteClicked: (TipsterSlipUiItem) -> Unit,
    onPlayNowClicked: (TipsterSlipUiItem) -> Unit,
    onNumberOfLikesSlipClicked: (TipsterSlipUiItem) -> Unit
) {
    // The header gets the full width with size2 padding. The body renders the same item the footer
    // acts on.
    SlipCardLayout(
        header = {
            TipsterSlipHeaderItem(
                Modifier
                    .fillMaxWidth()
                    .padding(size2),
                slip.item.tipsterNickname,
                slip.item.tipsterAvatarUrl,
                slip.item.tipsterId,
                slip.item.createdAt
            ) { onTipsterProfileClicked(it) }
        },
        body = {
            RenderUserSlip(slip.item)
        },
        footer = {
            TipsterSlipActionsItem(
                nLikes = slip.item.totalFavorites,
                isFavoriteSlip = slip.item.isFavorite,
                onSlipFavoritesClicked = { onFavoriteClicked(slip.item) },
                onPlayNowClicked = { onPlayNowClicked(slip.item) },
                onNumberOfLikesClicked = { onNumberOfLikesSlipClicked(slip.item) }
            )
        }
    )
}
