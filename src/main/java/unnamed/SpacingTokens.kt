/*
 * Holds shared shape and corner-size constants for Compose UI. Each public shape rounds all
 * corners by one radius, from 4dp to 48dp, and the spacing values are corner sizes from 0dp to
 * 48dp. The private shapes round only some corners.
 */
package unnamed

import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object SpacingTokens {
    /**
     * Pick these by value, not by name: sizeLarge at 48dp is wider than sizeXLarge at 32dp, and
     * cornerXSmall at 12dp is wider than cornerSmall at 4dp.
     */
    val sizeLarge = ShapeStyleFactory.roundedCorner(48.0.dp)
    val sizeMedium = ShapeStyleFactory.roundedCorner(28.0.dp)
    val sizeXLarge = ShapeStyleFactory.roundedCorner(32.0.dp)
    val cornerSmall = ShapeStyleFactory.roundedCorner(4.0.dp)
    val cornerMedium = ShapeStyleFactory.roundedCorner(16.0.dp)
    val cornerLarge = ShapeStyleFactory.roundedCorner(20.0.dp)
    val cornerXSmall = ShapeStyleFactory.roundedCorner(12.0.dp)
    val cornerTiny = ShapeStyleFactory.roundedCorner(8.0.dp)
    val spacing48 = CornerSizes.of(48.0.dp)
    val spacing28 = CornerSizes.of(28.0.dp)
    val spacing32 = CornerSizes.of(32.0.dp)
    val spacing4 = CornerSizes.of(4.0.dp)
    val spacing16 = CornerSizes.of(16.0.dp)
    val spacing20 = CornerSizes.of(20.0.dp)
    val spacing12 = CornerSizes.of(12.0.dp)
    val spacing0 = CornerSizes.of(0.0.dp)
    val spacing8 = CornerSizes.of(8.0.dp)

    private val topCornerShape28 = ShapeStyleFactory.roundedCorners(
        topStart = 28.0.dp,
        topEnd = 28.0.dp,
        bottomEnd = 0.0.dp,
        bottomStart = 0.0.dp
    )

    private val topCornerShape4 = ShapeStyleFactory.roundedCorners(
        topStart = 4.0.dp,
        topEnd = 4.0.dp,
        bottomEnd = 0.0.dp,
        bottomStart = 0.0.dp
    )

    private val emptyShape = ShapeStyleFactory.pillShape

    /**
     * Despite its name, this rounds the top-end and bottom-end corners, which is the whole end
     * side.
     */
    private val topCornerShape16 = ShapeStyleFactory.roundedCorners(
        topStart = 0.0.dp,
        topEnd = 16.0.dp,
        bottomEnd = 16.0.dp,
        bottomStart = 0.0.dp
    )

    /**
     * Rounds the start side: top-start and bottom-start.
     */
    private val endCornerShape16 = ShapeStyleFactory.roundedCorners(
        topStart = 16.0.dp,
        topEnd = 0.0.dp,
        bottomEnd = 0.0.dp,
        bottomStart = 16.0.dp
    )

    /**
     * Rounds only the two top corners.
     */
    private val topBottomCornerShape16 = ShapeStyleFactory.roundedCorners(
        topStart = 16.0.dp,
        topEnd = 16.0.dp,
        bottomEnd = 0.0.dp,
        bottomStart = 0.0.dp
    )

    private val shapeProvider: Shape = ResourceProvider.defaultShape()
}
