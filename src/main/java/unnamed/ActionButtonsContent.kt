/*
 * Wraps one slip and three callbacks, and draws the slip's action row from its favorite count and
 * state.
 */
package unnamed

import androidx.compose.runtime.Composable

class ActionButtonsContent(
    private val slip: TipsterSlipUiItem,
    private val onFirstAction: (TipsterSlipUiItem) -> Unit,
    private val onSecondAction: (TipsterSlipUiItem) -> Unit,
    private val onThirdAction: (TipsterSlipUiItem) -> Unit
) {
    @Composable
    fun renderActionButtons() {
        // The favorite, play-now and likes-count clicks map to the first, second and third
        // callback, each given this slip.
        TipsterSlipActionsItem(
            favorites = slip.totalFavorites,
            isFavorite = slip.isFavorite,
            onFavoriteClicked = { onFirstAction(slip) },
            onPlayNowClicked = { onSecondAction(slip) },
            onNumberOfLikesSlipClicked = { onThirdAction(slip) }
        )
    }
}
