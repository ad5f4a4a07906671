/*
 * Converts between integer and float rectangles and builds an integer rectangle from an offset and
 * a size.
 */
package unnamed

@Suppress("NOTHING_TO_INLINE")
inline fun IntRect.toRect(): Rect {
    return Rect(
        left = left.toFloat(),
        top = top.toFloat(),
        right = right.toFloat(),
        bottom = bottom.toFloat()
    )
}

/**
 * Right and bottom are offset plus size, e.g. offset (10, 20) with size (30, 40) gives (10, 20,
 * 40, 60).
 */
fun rectFromOffsetAndSize(offset: IntOffset, size: IntSize): IntRect {
    val x = offset.x
    val y = offset.y
    return IntRect(
        left = x,
        top = y,
        right = x + size.width,
        bottom = y + size.height
    )
}

/**
 * Math.round on a Float rounds half up, so 1.5 becomes 2 and -1.5 becomes -1.
 */
fun Rect.toRoundedIntRect(): IntRect {
    return IntRect(
        left = Math.round(left),
        top = Math.round(top),
        right = Math.round(right),
        bottom = Math.round(bottom)
    )
}
