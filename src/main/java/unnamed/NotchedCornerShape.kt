/*
 * Builds a card outline: a rectangle with rounded corners, with a half-oval notch cut out of each
 * side edge starting at 68% of the height. Notch size scales with the shape's width.
 */
package unnamed

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class NotchedCornerShape : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density) : Outline {
        // The radius is in raw pixels rather than dp, so it does not scale with density.
        val cornerRadius = CornerRadius(x = 12f, y = 12f)
        // The notch half-width is 4% of the width, and its height is five times that. For a 300 px
        // wide shape, nodeRadius is 12 and each notch is 60 tall.
        val nodeRadius = size.width * 0.04f
        val trapezoidHeight = nodeRadius * 5f
        val roundedBody = Path().apply {
            addRoundRect(
                RoundRect(
                    rect = Rect(
                        left = 0f,
                        top = 0f,
                        right = size.width,
                        bottom = size.height
                    ),
                    cornerRadius = cornerRadius
                )
            )
        }
        val leftNotch = Path().apply {
            // The oval is centered on x = 0. Sweeping 180° clockwise from 270° (top) traces its
            // right half, the part inside the body.
            addArc(
                oval = Rect(
                    left = -nodeRadius,
                    top = size.height * 0.68f,
                    right = nodeRadius,
                    bottom = size.height * 0.68f + trapezoidHeight
                ),
                startAngleDegrees = 270f, sweepAngleDegrees = 180f
            )
        }
        // This mirrors the left notch: the arc runs from 90° (bottom) to 270°, tracing the left
        // half, which lies inside the body.
        val rightNotch = Path().apply {
            addArc(
                oval = Rect(
                    left = size.width - nodeRadius,
                    top = size.height * 0.68f,
                    right = size.width + nodeRadius,
                    bottom = size.height * 0.68f + trapezoidHeight
                ),
                startAngleDegrees = 90f, sweepAngleDegrees = 180f
            )
        }
        val notches = Path().apply {
            op(leftNotch, rightNotch, PathOperation.Union)
        }
        // Cut both side notches out of the rounded body
        return Outline.Generic(
            Path().apply {
                op(roundedBody, notches, PathOperation.Difference)
            }
        )
    }
}
