/*
 * Gives a Compose Shape whose outline is a rounded rectangle covering the whole size, with all
 * four corners using half the shorter side as radius, so a square draws as a circle and a longer
 * box as a pill.
 */
package unnamed

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

private object CircleShape : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // For a 100 by 40 size, minDimension is 40, giving a radius of 20.
        val radius = size.minDimension / 2f
        val cornerRadius = CornerRadius(radius)
        return Outline.Rounded(
            RoundRect(Rect(Offset.Zero, size), cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        )
    }
}
