/*
 * Supplies the default shape for the left section, plus a composable factory that builds
 * BetLockLeftSectionColors from MaterialTheme2 colors. Callers can override any single color.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object BetLockLeftSectionDefaults {
    /**
     * The start corners are square and the end corners have a 2dp radius. In a right-to-left
     * layout the start and end sides swap.
     */
    val shape = RoundedCornerShape(topStart = 0.dp, topEnd = 2.dp, bottomStart = 0.dp, bottomEnd = 2.dp)

    /**
     * Both radio colors and the bet icon color default to the same onSurface. Selection therefore
     * isn't shown by color unless callers pass different values. The disabled colors use onSurface
     * at 40% alpha.
     */
    @Composable
    fun colors(
        backgroundColor: Color = MaterialTheme2.colors.surface,
        selectedBackgroundColor: Color = MaterialTheme2.colors.primary,
        errorBackgroundColor: Color = MaterialTheme2.colors.onPrimary,
        radioSelectedColor: Color = MaterialTheme2.colors.onSurface,
        radioUnSelectedColor: Color = MaterialTheme2.colors.onSurface,
        radioDisabledColor: Color = MaterialTheme2.colors.onSurface.copy(alpha = 0.4f),
        betIconColor: Color = MaterialTheme2.colors.onSurface,
        betIconDisabledColor: Color = MaterialTheme2.colors.onSurface.copy(alpha = 0.4f),
    ): BetLockLeftSectionColors {
        // Each argument is passed through unchanged.
        return BetLockLeftSectionColors(
            backgroundColor = backgroundColor,
            selectedBackgroundColor = selectedBackgroundColor,
            errorBackgroundColor = errorBackgroundColor,
            radioSelectedColor = radioSelectedColor,
            radioUnSelectedColor = radioUnSelectedColor,
            radioDisabledColor = radioDisabledColor,
            betIconColor = betIconColor,
            betIconDisabledColor = betIconDisabledColor,
        )
    }
}
