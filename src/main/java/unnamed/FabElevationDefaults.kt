/*
 * Supplies a remembered FabElevation built from four elevations, with defaults of 6, 12, 8 and 8
 * dp for the default, pressed, hovered and focused states.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object FabElevationDefaults {
    @Composable
    fun elevation(
        defaultElevation: Dp = 6.dp,
        pressedElevation: Dp = 12.dp,
        hoveredElevation: Dp = 8.dp,
        focusedElevation: Dp = 8.dp
    ): FabElevation {
        // Keyed on all four values, so the same instance is reused across recompositions until any
        // of them changes.
        return remember(
            defaultElevation,
            pressedElevation,
            hoveredElevation,
            focusedElevation
        ) {
            DefaultFabElevation(
                defaultElevation = defaultElevation,
                pressedElevation = pressedElevation,
                hoveredElevation = hoveredElevation,
                focusedElevation = focusedElevation
            )
        }
    }
}
