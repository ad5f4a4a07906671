/*
 * Builds radio button colors from theme defaults and remembers them for each set of colors.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

object RadioButtonDefaults2 {
    /**
     * Unselected uses onSurface at 0.6 alpha and disabled uses the disabled content alpha; a new
     * instance is made only when one of the three colors changes.
     */
    @Composable
    fun colors(
        selectedColor: Color = MaterialTheme.colors.primary,
        unselectedColor: Color = MaterialTheme.colors.onSurface
            .copy(alpha = 0.6f),
        disabledColor: Color = MaterialTheme.colors.onSurface
            .copy(alpha = ContentAlpha.disabled),
    ): RadioButtonColors = remember(selectedColor, unselectedColor, disabledColor) {
        DefaultRadioButtonColors(selectedColor, unselectedColor, disabledColor)
    }
}
