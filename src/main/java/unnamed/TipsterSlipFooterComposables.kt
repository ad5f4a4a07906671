package unnamed

import androidx.compose.runtime.Composable

@Composable
fun TipsterSlipActionsItem(
    favorites: ValueProvider2<String>,
    isFavorite: ValueProvider2<Boolean>,
    onFavoriteClicked: () -> Unit,
    onPlayNowClicked: () -> Unit,
    onNumberOfLikesSlipClicked: () -> Unit
) {
    // Favorite and likes clicks go through this button, and play-now uses its own button below.
    TipsterButtonComposables.TipsterActionButton(
        favorites,
        isFavorite,
        TipsterSlipResources.primaryIconRes,
        TipsterSlipResources.secondaryIconRes,
        { onFavoriteClicked() },
        { onNumberOfLikesSlipClicked() }
    )
    // A fixed-size spacer separates the two buttons.
    SpacerComposable.Spacer(
        androidx.compose.foundation.layout.E.w(androidx.compose.ui.d.r0, Dimensions.spacerSize)
    )
    TipsterButtonComposables.TipsterPlayNowButton {
        onPlayNowClicked()
    }
}
