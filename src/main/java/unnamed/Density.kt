package unnamed

/**
 * Converts lengths between pixels, Dp and Sp using the display [density].
 */
interface Density : FontScaling {

    /** Number of pixels per Dp. */
    val density: Float

    /** Convert Pixels to Sp */
    fun Float.toSp(): TextUnit = toTextUnitSp(toDpFromPx())

    /** Convert DP to Pixel. */
    fun Dp.toPx(): Float = value * density

    /** Convert Sp to Pixel as Float. Only Sp values can be converted. */
    fun TextUnit.toPxFromSp(): Float {
        if (type != TextUnitType.Sp) {
            failPrecondition("Only Sp can convert to Px")
        }
        // Sp is first turned into Dp by the font scale, then into pixels by density.
        return toDpFromSp(this).toPx()
    }

    /** Convert Sp to Pixel as Int. Pixel value is rounded to the closest Int value. */
    fun TextUnit.toPxRoundedFromSp(): Int = Math.round(toPxFromSp())

    /** Convert a length of Pixels (Float) to DP */
    fun Float.toDpFromPx(): Dp = Dp(this / density)

    /** Convert a length of Pixels (Int) to DP */
    fun Int.toDpFromPx(): Dp = Dp(this / density)

    /**
     * Convert DP to Pixel, rounded to the closest Int value. An infinite pixel value becomes
     * [Int.MAX_VALUE].
     */
    fun Dp.toPxRounded(): Int {
        val converted = toPx()
        // Math.round would map negative infinity to Int.MIN_VALUE; this branch maps either
        // infinity to Int.MAX_VALUE.
        return if (converted.isInfinite()) {
            Int.MAX_VALUE
        } else {
            Math.round(converted)
        }
    }

    /** Convert [PackedSize] in DP to Pixel in [Size2]. */
    fun PackedSize.toPxSize(): Size2 = if (packedValue != 0x7FC000007FC00000L) {
        // an unspecified size is packed as two NaN floats
        val width = width.toPx()
        val height = height.toPx()
        // Width bits go in the high 32 bits and height bits in the low 32. The mask stops a height
        // with its sign bit set from overwriting the width. At density 2, 10 x 5 Dp packs 20f and
        // 10f.
        Size2((width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL))
    } else {
        Size2.Unspecified
    }

    /** Convert [Size2] in Pixel to [PackedSize] in DP. */
    fun Size2.toDpSize(): PackedSize {
        return if (packedValue != 0x7FC000007FC00000L) {
            // Unpacks in the same order, with width high and height low.
            packSize(
                Float.fromBits((packedValue shr 32).toInt()).toDpFromPx(),
                Float.fromBits((packedValue and 0xffffffffL).toInt()).toDpFromPx()
            )
        } else {
            PackedSize.Unspecified
        }
    }
}
