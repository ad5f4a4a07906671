/*
 * Lays out a tipster slip's actions: a favorite button with its likes count, a fixed-width spacer,
 * then a play-now button. The State values are passed down unread, and each callback runs only
 * when its control fires.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

@Composable
fun TipsterSlipActionsItem(
    favorites: State<String>,
    isFavorite: State<Boolean>,
    onFavoriteClicked: () -> Unit,
    onPlayNowClicked: () -> Unit,
    onNumberOfLikesSlipClicked: () -> Unit
) {
    TipsterActionButton(
        favorites,
        isFavorite,
        R.drawable.ic_slip_primary,
        R.drawable.ic_slip_secondary,
        { onFavoriteClicked() },
        { onNumberOfLikesSlipClicked() }
    )
    Spacer(
        Modifier.width(Dimensions.spacerSize)
    )
    TipsterPlayNowButton {
        onPlayNowClicked()
    }
}
