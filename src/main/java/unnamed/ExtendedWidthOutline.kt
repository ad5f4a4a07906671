/*
 * Gives Compose a stateless Shape that is rebuilt from the layout size and density each time an
 * outline is needed.
 */
package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/** Extends the rectangle outline horizontally past the bounds by the handle size on each side. */
internal object ExtendedWidthOutline : Shape {
    override fun createOutline(
        size: Size, layoutDirection: LayoutDirection, density: Density,
    ): Outline {
        // Handle size is a Dp, so it is converted with the current density.
        val handleWidth = with(density) { DragHandleModifiers.handleSize.toPx() }
        // For a 100×40 px size and a 12 px handle, the rectangle runs from -12 to 112 across and
        // from 0 to 40 down.
        return Outline.Rectangle(
            Rect(
                left = -handleWidth,
                top = 0f,
                right = size.width + handleWidth,
                bottom = size.height,
            )
        )
    }
}
