/*
 * Shows a like toggle with its count as one action button, sending the primary tap to the like
 * handler and the secondary tap to the likes count handler.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
fun TipsterNewsActionsItem(
    numberOfLikes: State<String>,
    isLiked: State<Boolean>,
    onLikeClicked: () -> Unit,
    onNumberOfLikesClicked: () -> Unit
) {
    TipsterActionButton(
        text = numberOfLikes,
        isToggled = isLiked,
        primaryColor = R.drawable.ic_feed_new_primary,
        secondaryColor = R.drawable.ic_feed_new_secondary,
        onPrimaryClick = { onLikeClicked() },
        onSecondaryClick = { onNumberOfLikesClicked() },
    )
}
