/*
 * Compose shape for a downward-pointing caret whose size comes from caretSize, not from the size
 * of the component.
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection

class TriangleShape(
    private val caretSize: DpSize,
) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val path = Path()

        val width = with(density) { caretSize.width.toPx() }
        val height = with(density) { caretSize.height.toPx() }
        val halfWidth = width / 2

        // For 16x8 dp at density 2, the base runs from -16 to 16 px on y=0 and the apex is at (0,
        // 16), so the left half lies at negative x.
        path.apply {
            moveTo(0f, 0f)
            lineTo(halfWidth, 0f)
            lineTo(0f, height)
            lineTo(-halfWidth, 0f)
            close() // Connect back to the starting point and close the path
        }

        return Outline.Generic(path)
    }
}
