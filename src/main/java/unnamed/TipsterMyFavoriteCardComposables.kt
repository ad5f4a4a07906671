package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Card for one favourite tipster slip. Each callback gets the whole slip, except the profile
 * callback, which takes a String.
 */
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
    SlipCard(
        modifier = Modifier
            .padding(horizontal = Dimensions.size2, vertical = Dimensions.size6)
            .thenIf(slip.isSelected.value) {
                borderWithStroke(
                    BorderStroke(1.dp, ColorPalette.selectedBorderColor()),
                    roundedCornerShape(Dimensions.size6),
                )
            },
        header = {
            TipsterMyFavoritesHeaderItem(
                nickname = slip.nickname,
                showDate = slip.showDate,
                avatar = slip.avatar,
                loyaltyId = slip.loyaltyId,
                isSelected = slip.isSelected,
                onTipsterProfileClicked = onTipsterProfileClicked,
                selectedClicked = { onSelectedClicked(slip) },
            )
        },
        content = {
            RenderUserSlip(slip)
        },
        footer = {
            TipsterSlipActionsItem(
                totalFavorites = slip.totalFavorites,
                isFavorite = slip.isFavorite,
                favoriteClicked = { onFavoriteClicked(slip) },
                playNowClicked = { onPlayNowClicked(slip) },
                numberOfLikesClicked = {
                    if (slip.loyaltyId != null) {
                        // Slips with a loyaltyId open the slip likes; slips without one fall back
                        // to the outcome likes.
                        onNumberOfLikesSlipClicked(slip)
                    } else {
                        onNumberOfLikesOutcomeClicked(slip)
                    }
                }
            )
        },
    )
}
