/*
 * UI settings for a tipster rating star: clickability, profile mode, size, outline stroke, and an
 * observable fill portion.
 */
package unnamed

import android.content.res.Resources
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

data class TipsterRatingStarUiItem(
    val isStarClickable: Boolean = false,
    val isProfileRating: Boolean = false,
    val starSize: Dp = Dimensions.size96,
    val outlineStroke: Float = 5f,
    val fillPortion: MutableState<Float>,
) {
    /**
     * Taken from system resources and declared outside the constructor, so equals and copy ignore
     * it.
     */
    private val density = Resources.getSystem().displayMetrics.density
}
