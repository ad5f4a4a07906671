package unnamed

/**
 * Creates a [Size] with the specified dimensions.
 *
 * @param width The width of the size.
 * @param height The height of the size.
 */
fun Size(
    width: Float,
    height: Float
): Size {
    // width in the high 32 bits, height in the low 32 bits
    val bits = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL)
    return Size(bits)
}

/**
 * Returns the point at the middle of this size, ie the center point.
 */
val Size.center: Offset
    get() {
        // Width comes from the high 32 bits and height from the low, each halved; e.g. 100x40
        // gives (50, 20).
        val x = Float.fromBits((packedValue shr 32).toInt()) / 2.0f
        // The mask drops the width bits so only the height's raw float bits remain.
        val y = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt()) / 2.0f
        val bits = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
        return Offset(bits)
    }

/**
 * Returns a [Rect] of this [Size] placed at [Offset.Zero].
 */
fun Size.toRect(): Rect {
    return RectFactory.rectFromOffsetAndSize(Offset.Zero, this)
}
