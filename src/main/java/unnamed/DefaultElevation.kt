package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private object DefaultElevation : LongValueProvider {
    /**
     * Blends the elevation overlay color over [color] when the surface is elevated
     * in a dark color scheme; otherwise returns [color] unchanged.
     */
    @Composable
    override fun provide(color: Color, elevation: Dp): Color {
        val colors = DoNauiTheme.colors
        // Light schemes and non-positive elevations keep the plain color.
        return if (elevation > 0.dp && !colors.isLight) {
            // Compositing over the base keeps the result opaque whenever color is opaque.
            calculateForegroundColor(color, elevation).compositeOver(color)
        } else {
            color
        }
    }
}
