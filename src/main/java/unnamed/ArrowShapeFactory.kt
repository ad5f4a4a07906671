/*
 * Builds a closed Compose Path that outlines a rounded rectangle of the given Size, with a small
 * triangle sticking out of one chosen edge. Every branch of buildArrowPath traces the same
 * clockwise outline: the top edge left to right, the right edge down, the bottom edge right to
 * left, then the left edge up. There is a quarter arc at each corner. The branch chosen by
 * arrowBoxSide inserts three arrow points into its edge. The arrow's tip lies arrowSizePixels
 * outside the Size bounds, so anything that draws or clips with this path must leave room for it.
 */
package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path

/**
 * Top-level val, so it is created once and shared by every reader.
 */
val defaultStyle = ArrowShapeStyle(
    arrowSize = size6.shapeFromDp(),
    cornerRadius = size2.shapeFromDp(),
    arrowPosition = size32.shapeFromDp(),
)

// arrowBoxSide: 0 = arrow on top, 1 = right, 2 = bottom, 3 = left; any other value leaves the path empty
fun buildArrowPath(
    size: Size,
    arrowSizePixels: Float,
    cornerRadius: Float,
    arrowPositionPercent: Float,
    arrowBoxSide: Int,
): Path {
    return Path().apply {
        reset()
        when (arrowBoxSide) {
            0 -> {
                // The outline starts on the left edge, half a corner radius above the top. The
                // next arcTo has forceMoveTo = false, so it joins this point to the arc's start
                // with a straight segment instead of starting a new contour.
                moveTo(0f, -cornerRadius / 2f)
                // Top-left corner: a 90° arc inside the 2·cornerRadius square at the origin. It
                // runs from 180°, the point (0, cornerRadius), to 270°, the point (cornerRadius,
                // 0), so the rounding radius equals cornerRadius.
                arcTo(
                    rect = Rect(0f, 0f, cornerRadius * 2, cornerRadius * 2),
                    startAngleDegrees = 180f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false,
                )
                // arrowPositionPercent is multiplied in directly, so it is a fraction (0.5 centres
                // the arrow), and it is not clamped. Values near 0 or 1 push the base into the
                // corner arcs or past the box. Example: width 200, position 0.5 and size 6 give a
                // base from x 94 to x 106 at y = 0.
                lineTo(
                    x = size.width * arrowPositionPercent - arrowSizePixels,
                    y = 0f,
                )
                // Tip above the box at y = −arrowSizePixels. With the numbers above it sits at
                // (100, −6), so the triangle is twice as wide as it is tall.
                lineTo(
                    x = size.width * arrowPositionPercent,
                    y = -arrowSizePixels,
                )
                lineTo(
                    x = size.width * arrowPositionPercent + arrowSizePixels,
                    y = 0f,
                )
                lineTo(
                    x = size.width - cornerRadius / 2f,
                    y = 0f
                )
                // Top-right corner, swept from −90° (top) to 0° (right side).
                arcTo(
                    rect =
                    Rect(
                        size.width - cornerRadius * 2f,
                        0f,
                        size.width,
                        cornerRadius * 2f
                    ),
                    startAngleDegrees = -90f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false
                )
                // Right edge straight down, because in this branch the arrow is on the top.
                lineTo(
                    x = size.width,
                    y = size.height - cornerRadius / 2f
                )
                // Bottom-right corner, from 0° to 90°.
                arcTo(
                    rect =
                    Rect(
                        size.width - cornerRadius * 2f,
                        size.height - cornerRadius * 2f,
                        size.width,
                        size.height,
                    ),
                    startAngleDegrees = 0f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false,
                )
                // The bottom edge is traced right to left. That is why the bottom-arrow branch
                // lists its +arrowSizePixels point before the − one.
                lineTo(
                    x = cornerRadius / 2f,
                    y = size.height
                )
                // Bottom-left corner, from 90° to 180°, ending on the left edge at (0, size.height
                // − cornerRadius).
                arcTo(
                    rect =
                    Rect(
                        0f,
                        size.height - cornerRadius * 2f,
                        cornerRadius * 2f,
                        size.height
                    ),
                    startAngleDegrees = 90f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false
                )
                // Left edge back up to the origin. The close() called after the when then joins
                // (0, 0) to the starting point.
                lineTo(0f, 0f)
            }

            // Arrow on the right edge: the same outline, with the arrow inserted into the downward
            // right edge and centred at size.height·arrowPositionPercent.
            1 -> {
                moveTo(0f, -cornerRadius / 2f)
                arcTo(
                    rect = Rect(0f, 0f, cornerRadius * 2, cornerRadius * 2),
                    startAngleDegrees = 180f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false,
                )
                lineTo(
                    x = size.width - cornerRadius / 2f,
                    y = 0f
                )
                arcTo(
                    rect =
                    Rect(
                        size.width - cornerRadius * 2f,
                        0f,
                        size.width,
                        cornerRadius * 2f,
                    ),
                    startAngleDegrees = -90f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false,
                )
                // Here the fraction applies to the height. Example: height 100, position 0.3 and
                // size 6 put the base from y 24 to y 36 and the tip at (width + 6, 30).
                lineTo(
                    x = size.width,
                    y = size.height * arrowPositionPercent - arrowSizePixels
                )
                lineTo(
                    x = size.width + arrowSizePixels,
                    y = size.height * arrowPositionPercent
                )
                lineTo(
                    x = size.width,
                    y = size.height * arrowPositionPercent + arrowSizePixels
                )
                lineTo(
                    x = size.width,
                    y = size.height - cornerRadius / 2f
                )
                arcTo(
                    rect =
                    Rect(size.width - cornerRadius * 2f,
                        size.height - cornerRadius * 2f,
                        size.width,
                        size.height,
                    ),
                    startAngleDegrees = 0f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false,
                )
                lineTo(
                    x = cornerRadius / 2f,
                    y = size.height
                )
                arcTo(
                    rect =
                    Rect(
                        0f,
                        size.height - cornerRadius * 2f,
                        cornerRadius * 2f,
                        size.height,
                    ),
                    startAngleDegrees = 90f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false,
                )
                lineTo(0f, 0f)
            }

            // Arrow on the bottom edge: the outline is traced as far as the bottom-right corner,
            // then the arrow is inserted while the bottom edge runs right to left.
            2 -> {
                moveTo(0f, -cornerRadius / 2f)
                arcTo(
                    rect = Rect(0f, 0f, cornerRadius * 2, cornerRadius * 2),
                    startAngleDegrees = 180f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false,
                )
                lineTo(
                    x = size.width - cornerRadius / 2f,
                    y = 0f
                )
                arcTo(
                    rect =
                    Rect(
                        size.width - cornerRadius * 2f,
                        0f,
                        size.width,
                        cornerRadius * 2f,
                    ),
                    startAngleDegrees = -90f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false,
                )
                lineTo(
                    x = size.width,
                    y = size.height - cornerRadius / 2f
                )
                arcTo(
                    rect =
                    Rect(
                        size.width - cornerRadius * 2f,
                        size.height - cornerRadius * 2f,
                        size.width,
                        size.height,
                    ),
                    startAngleDegrees = 0f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false,
                )
                // The base point nearer the right comes first, because the bottom edge is
                // traversed toward x = 0.
                lineTo(
                    x = size.width * arrowPositionPercent + arrowSizePixels,
                    y = size.height
                )
                // Tip below the box at size.height + arrowSizePixels.
                lineTo(
                    x = size.width * arrowPositionPercent,
                    y = size.height + arrowSizePixels
                )
                lineTo(
                    x = size.width * arrowPositionPercent - arrowSizePixels,
                    y = size.height
                )
                lineTo(
                    x = cornerRadius / 2f,
                    y = size.height
                )
                arcTo(
                    rect =
                    Rect(
                        0f,
                        size.height - cornerRadius * 2f,
                        cornerRadius * 2f,
                        size.height,
                    ),
                    startAngleDegrees = 90f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false,
                )
                lineTo(0f, 0f)
            }

            // Arrow on the left edge: the whole rounded rectangle is traced first, and the arrow
            // goes on the final upward run of the left edge.
            3 -> {
                moveTo(0f, -cornerRadius / 2f)
                arcTo(
                    rect = Rect(0f, 0f, cornerRadius * 2, cornerRadius * 2),
                    startAngleDegrees = 180f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false,
                )
                lineTo(
                    x = size.width - cornerRadius / 2f,
                    y = 0f
                )
                arcTo(
                    rect =
                    Rect(
                        size.width - cornerRadius * 2f,
                        0f,
                        size.width,
                        cornerRadius * 2f,
                    ),
                    startAngleDegrees = -90f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false,
                )
                lineTo(
                    x = size.width,
                    y = size.height - cornerRadius / 2f
                )
                arcTo(
                    rect =
                    Rect(
                        size.width - cornerRadius * 2f,
                        size.height - cornerRadius * 2f,
                        size.width,
                        size.height,
                    ),
                    startAngleDegrees = 0f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false,
                )
                lineTo(
                    x = cornerRadius / 2f,
                    y = size.height
                )
                arcTo(
                    rect =
                    Rect(
                        0f,
                        size.height - cornerRadius * 2f,
                        cornerRadius * 2f,
                        size.height,
                    ),
                    startAngleDegrees = 90f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false,
                )
                // The left edge runs bottom to top, so the lower base point (+arrowSizePixels)
                // comes first.
                lineTo(0f, size.height * arrowPositionPercent + arrowSizePixels)
                // Tip to the left of the box at x = −arrowSizePixels.
                lineTo(-arrowSizePixels, size.height * arrowPositionPercent)
                lineTo(0f, size.height * arrowPositionPercent - arrowSizePixels)
                lineTo(0f, 0f)
            }
        }
    }.also { it.close() }
}
