/*
 * Divider defaults from DividerTokens; the color getter is composable, so it can only be read
 * during composition.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object DividerDefaults {
    val thickness: Float = DividerTokens.thickness

    val color: Color
        @Composable get() = ToggleState.resolve(DividerTokens.color)
}
