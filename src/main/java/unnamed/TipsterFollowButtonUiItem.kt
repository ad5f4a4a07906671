/*
 * Tracks the follow state in a MutableState and derives the button's colour and label string
 * resource from it.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

data class TipsterFollowButtonUiItem(
    val isFollowed: MutableState<Boolean> = mutableStateOf(false),
) {
    /**
     * Reading isFollowed.value here makes a composable caller recompose when the flag flips.
     */
    fun getFollowColor(): Color = if (isFollowed.value) FollowedButtonColor else FollowButtonColor
    fun getFollowLabelRes(): Int = if (isFollowed.value) R.string.tipster_followed_label else R.string.tipster_follow_label
}
