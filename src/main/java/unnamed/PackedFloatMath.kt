package unnamed

/**
 * Multiplies the width and height packed in this value by those packed in [scaleFactor].
 *
 * @param scaleFactor The [Size2] to multiply with
 * @return The [Size2] product as a packed [Size2]
 */
public fun Size2.multiplyPacked(scaleFactor: Size2): Size2 {
    // The high 32 bits hold the width's float bits and the low 32 bits hold the height's. Each is
    // multiplied separately, e.g. (2, 3) times (0.5, 4) gives (1, 12).
    val width = Float.fromBits((packedValue shr 32).toInt()) *
        Float.fromBits((scaleFactor.packedValue shr 32).toInt())
    val height = Float.fromBits((packedValue and 0xffffffffL).toInt()) *
        Float.fromBits((scaleFactor.packedValue and 0xffffffffL).toInt())
    // Height bits are masked so a negative Int's sign extension cannot overwrite the width in the
    // high half.
    return Size2((width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL))
}

/**
 * Multiplies [size] by this packed scale factor.
 *
 * @receiver Scale factor
 * @param size [Size2] to scale
 * @return the product of [size] and this scale factor
 * @see multiplyPacked
 */
public fun Size2.timesPacked(size: Size2): Size2 = size.multiplyPacked(this)
