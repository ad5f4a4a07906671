/*
 * Renders one favorite betting slip as a card with header, body and footer slots. Each user action
 * is passed to a caller-given callback along with the slip, except the profile tap, whose String
 * comes from the header. The selected state drives both the header's check and a thin border
 * around the card. The likes-count tap goes to one of two callbacks, chosen by whether the slip
 * has a loyaltyId.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun TipsterMyFavoriteCardItem(
    slip: BettingSlip,
    onSelectedClicked: (BettingSlip) -> Unit,
    onTipsterProfileClicked: (String) -> Unit,
    onPlayNowClicked: (BettingSlip) -> Unit,
    onFavoriteClicked: (BettingSlip) -> Unit,
    onNumberOfLikesSlipClicked: (BettingSlip) -> Unit,
    onNumberOfLikesOutcomeClicked: (BettingSlip) -> Unit,
) {
    // Padding comes before the border in the chain, so the border is drawn inside the padded area.
    SlipCardLayout(
        modifier = Modifier
            .padding(horizontal = Dimensions.size2, vertical = Dimensions.size6)
            .thenIf(slip.isSelected.value) {
                // Applied only while slip.isSelected.value is true, with a one-dp stroke in the
                // selected border colour.
                border(
                    BorderStroke(1.dp, ColorPalette.selectedBorderColor()),
                    RoundedCornerShape(Dimensions.size6),
                )
            },
        header = {
            TipsterMyFavoritesHeaderItem(
                username = slip.nickname,
                date = slip.showDate,
                tipsterProfileImageText = slip.loyaltyId,
                tipsterProfileImageUrl = slip.avatar,
                check = slip.isSelected,
                onTipsterProfileClicked = onTipsterProfileClicked,
                onSelectClicked = { onSelectedClicked(slip) },
            )
        },
        body = {
            TipsterUserSlipItem(slip)
        },
        footer = {
            TipsterSlipActionsItem(
                favorites = slip.totalFavorites,
                isFavorite = slip.isFavorite,
                onFavoriteClicked = { onFavoriteClicked(slip) },
                onPlayNowClicked = { onPlayNowClicked(slip) },
                onNumberOfLikesSlipClicked = {
                    if (slip.loyaltyId != null) {
                        // A non-null loyaltyId sends the tap to the slip-likes callback.
                        onNumberOfLikesSlipClicked(slip)
                    } else {
                        // Slips without a loyaltyId fall through to the outcome-likes callback.
                        onNumberOfLikesOutcomeClicked(slip)
                    }
                }
            )
        },
    )
}
