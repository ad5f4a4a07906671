/*
 * Models a drawn-number ball with fixed display data, mutable selected and played flags, and Rects
 * for its label and ball.
 */
package unnamed

import android.graphics.Rect
import androidx.annotation.ColorRes
import androidx.annotation.StringRes

import gr.dorberen.store.domain.bets.entity.KinoParityType

sealed class KinoBallItem(
    val label: String,
    @StringRes val labelRes: Int,
    @StringRes val acronym: Int,
    @ColorRes val colorRes: Int,
    val parityType: KinoParityType,
    var isSelected: Boolean,
    var isPlayed: Boolean,
    var labelRect: Rect = Rect(),
    var ballRect: Rect = Rect()
) {
    /**
     * Resets only the two flags. The label and both Rects stay as they are.
     */
    fun clearState() {
        isSelected = false
        isPlayed = false
    }
}
