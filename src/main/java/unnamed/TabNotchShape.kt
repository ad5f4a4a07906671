/*
 * Builds a bar shape whose top edge dips into a smooth notch at the horizontal center. The notch
 * is width / itemsCount wide and height * iconVerticalWeight deep. createOutline produces a closed
 * path that fills the bar below that edge. createPath produces only the open top edge. Both go
 * through appendNotchSegments, which derives the geometry, and drawNotchPath, which clears the
 * given path and traces it. The notch is always centered, whatever the tab count.
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class TabNotchShape(private val iconVerticalWeight: Float, private val itemsCount: Int = 5) : Shape {

    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val path = Path()
        appendNotchSegments(
            path = path,
            size = size,
            iconVerticalWeight = iconVerticalWeight,
            itemsCount = itemsCount,
            shouldClosePath = true,
        )
        return Outline.Generic(path)
    }

    companion object {
        private fun appendNotchSegments(
            path: Path,
            size: Size,
            iconVerticalWeight: Float,
            itemsCount: Int,
            shouldClosePath: Boolean,
        ) {
            // Calculating start and middle points of the shape to control it
            val iconWidth = size.width / itemsCount
            // Example: a size of 500 by 80, 5 items and weight 0.5 give a slot 100 wide and a
            // notch 40 deep. The curves run from x 200 to x 300 and bottom out at (250, 40).
            val iconHeight = size.height * iconVerticalWeight
            val halfIconWidth = iconWidth / 2
            val startCurvePositionX = size.width / 2 - halfIconWidth
            val endCurvePositionX = size.width / 2 + halfIconWidth
            val middleCurvePositionX = size.width / 2
            val middleCurvePositionY = iconHeight

            // Now I am drawing my shape
            drawNotchPath(
                path = path,
                startCurvePositionX = startCurvePositionX,
                endCurvePositionX = endCurvePositionX,
                middleCurvePositionX = middleCurvePositionX,
                middleCurvePositionY = middleCurvePositionY,
                iconWidth = iconHeight,
                width = size.width,
                height = size.height,
                shouldClosePath = shouldClosePath,
            )
        }

        private fun drawNotchPath(
            path: Path, startCurvePositionX: Float, endCurvePositionX: Float,
            middleCurvePositionX: Float, middleCurvePositionY: Float,
            iconWidth: Float, width: Float, height: Float,
            shouldClosePath: Boolean,
        ) {

            // Control-point spacing comes from the value passed in as iconWidth, which
            // appendNotchSegments sets to the notch depth. A depth of 40 gives quarter 10 and
            // offset 24.
            val quarter = iconWidth / 4
            val offset = iconWidth * 0.6f

            // Clears the previous contents, so a Path passed in again is redrawn instead of being
            // added to.
            path.reset()

            path.moveTo(0f, 0f)
            path.lineTo(0f, 0f)
            path.lineTo(startCurvePositionX, 0f)

            // first curve: down to the bottom of the notch
            path.cubicTo(
                startCurvePositionX + quarter, 0f,
                middleCurvePositionX - offset, middleCurvePositionY,
                middleCurvePositionX, middleCurvePositionY
            )
            // second curve: back up to the top edge
            path.cubicTo(
                middleCurvePositionX + offset, middleCurvePositionY,
                endCurvePositionX - quarter, 0f,
                endCurvePositionX, 0f  //end of the 2nd curve
            )

            path.lineTo(width, 0f)


            // Closing runs down the right edge, across the bottom and back up the left edge, so
            // the outline fills the bar. Without it, only the top edge is traced.
            if (shouldClosePath) {
                path.lineTo(width, height)
                path.lineTo(0f, height)
                path.lineTo(0f, 0f)
                path.close()
            }
        }

        /**
         * Returns the open top edge alone, built with shouldClosePath set to false, for callers
         * that need the line and not a filled area.
         */
        fun createPath(
            size: Size,
            iconVerticalWeight: Float,
            itemsCount: Int = 5,
        ): Path {
            val path = Path()
            appendNotchSegments(
                path = path,
                size = size,
                iconVerticalWeight = iconVerticalWeight,
                itemsCount = itemsCount,
                shouldClosePath = false,
            )
            return path
        }
    }
}
