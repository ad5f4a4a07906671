/*
 * Border drawing for Compose. The public modifiers reduce a stroke or a color to a width, a brush
 * and a shape, then append a BorderModifierNodeElement. Internal helpers build the border outline
 * and the draw blocks. The outline is the outer rounded rect, minus a copy inset by the stroke
 * width unless the area is filled. The inset also shrinks each corner radius, clamped at zero. The
 * draw blocks either only call onDetach, or call it and then paint one rect with the brush.
 */
package unnamed

import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.ui.Modifier

internal fun createBorderPath(
    path: Path2,
    roundedRect: RoundRect,
    strokeWidth: Float,
    fillArea: Boolean,
): Path2 = buildBorderPath(path, roundedRect, strokeWidth, fillArea)

internal fun CacheDrawScope.drawContentModifier(): ContentBlock = buildContentDrawing()

internal fun CacheDrawScope.drawBorderWithBrush(
    brush: ThemeColor,
    topLeft: Long,
    borderSize: Long,
    fillArea: Boolean,
    strokeWidth: Float,
): ContentBlock = buildBorderBrushDrawing(brush, topLeft, borderSize, fillArea, strokeWidth)

internal fun shrinkCornerRadius(
    cornerRadius: Long,
    value: Float,
): Long = shrinkCornerRadiusOffset(cornerRadius, value)

/**
 * Takes only the stroke's width and brush; the shape defaults to the one from
 * ResourceProvider.rectangleShape().
 */
fun Modifier.borderWithStroke(
    border: BorderStroke,
    shape: Shape = ResourceProvider.rectangleShape(),
): Modifier = borderWithBrush(border.width, border.brush, shape)

/**
 * A plain color is wrapped in SolidColorPainter so that both overloads end in borderWithBrush.
 */
fun Modifier.borderWithColor(
    width: Float,
    color: Long,
    shape: Shape = ResourceProvider.rectangleShape(),
): Modifier = borderWithBrush(width, SolidColorPainter(color), shape)

fun Modifier.borderWithBrush(
    width: Float,
    brush: ThemeColor,
    shape: Shape,
): Modifier =
    this then
        BorderModifierNodeElement(
            width,
            brush,
            shape,
        )

// Rounded rect moved inwards by the stroke width, with its corner radii shrunk accordingly.
private fun insetRoundedRect(
    widthPx: Float,
    roundedRect: RoundRect,
): RoundRect {
    // The inset rect spans widthPx to width - widthPx on each axis: a 100 x 50 rect with widthPx 2
    // gives left 2, top 2, right 98 and bottom 48, and a corner radius of 8 becomes 6.
    val right = roundedRect.width - widthPx
    val bottom = roundedRect.height - widthPx
    val topLeft = shrinkCornerRadiusOffset(roundedRect.topLeftCornerRadius, widthPx)
    val topRight = shrinkCornerRadiusOffset(roundedRect.topRightCornerRadius, widthPx)
    val bottomLeft = shrinkCornerRadiusOffset(roundedRect.bottomLeftCornerRadius, widthPx)
    val bottomRight = shrinkCornerRadiusOffset(roundedRect.bottomRightCornerRadius, widthPx)

    return RoundRect(
        left = widthPx,
        top = widthPx,
        right = right,
        bottom = bottom,
        topLeftCornerRadius = topLeft,
        topRightCornerRadius = topRight,
        bottomRightCornerRadius = bottomRight,
        bottomLeftCornerRadius = bottomLeft,
    )
}

// Outer rounded rect; unless the area is filled, the inset rect is cut out to leave only the ring.
private fun buildBorderPath(
    targetPath: Path2,
    roundedRect: RoundRect,
    strokeWidth: Float,
    fillArea: Boolean,
): Path2 {
    // The caller's path is reused, so it is reset first; otherwise earlier outlines would remain
    // in the result.
    targetPath.reset()
    targetPath.addRoundedRect(roundedRect)

    if (!fillArea) {
        val innerPath = PathFactory.create()
        innerPath.addRoundedRect(insetRoundedRect(strokeWidth, roundedRect))
        // The difference is written back into targetPath, leaving a ring as thick as the stroke;
        // with fillArea true the whole rounded rect stays.
        targetPath.combine(targetPath, innerPath, PathOperation.Difference)
    }
    return targetPath
}

private fun CacheDrawScope.buildContentDrawing(): ContentBlock =
    onDrawWithContent { drawContentOnly(it) }

private fun drawContentOnly(scope: Detachable) {
    scope.onDetach()
}

private fun CacheDrawScope.buildBorderBrushDrawing(
    brush: ThemeColor,
    topLeft: Long,
    borderSize: Long,
    fillArea: Boolean,
    strokeWidthPx: Float,
): ContentBlock {
    // Filling ignores the given topLeft and borderSize and covers the full draw size from the
    // origin; otherwise a stroke of strokeWidthPx is drawn over the given rect.
    val rectTopLeft = if (fillArea) Offset.Zero.packedValue else topLeft
    val rectSize = if (fillArea) size.packedValue else borderSize
    val style: DrawStyle =
        if (fillArea) {
            CanvasDefaults.Fill
        } else {
            StrokeStyle(width = strokeWidthPx)
        }

    return onDrawWithContent { drawBorderBrush(brush, rectTopLeft, rectSize, style, it) }
}

private fun drawBorderBrush(
    brush: ThemeColor,
    topLeft: Long,
    rectSize: Long,
    style: DrawStyle,
    scope: Detachable,
) {
    scope.onDetach()
    scope.drawRect(brush = brush, topLeft = topLeft, size = rectSize, style = style)
}

// Both radii are packed as float bits (x in the high half, y in the low half) and clamped at zero.
private fun shrinkCornerRadiusOffset(
    cornerRadius: Long,
    value: Float,
): Long {
    // For example, radii 10 and 3 shrunk by 4 give 6 and 0, because negative results clamp to
    // zero.
    val x = maxOf(0.0f, Float.fromBits((cornerRadius shr 32).toInt()) - value)
    val y = maxOf(0.0f, Float.fromBits((cornerRadius and 0xffffffffL).toInt()) - value)
    return CornerRadiusValue.pack((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL))
}
