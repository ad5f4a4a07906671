/*
 * Builds, shifts and rounds pairs packed into one Long, with the first component in the upper 32
 * bits and the second in the lower 32 bits. The plus and minus functions read both halves as float
 * bits, apply the other value's components through IntSize and then repack the raw float bits.
 */
package unnamed

/**
 * y is masked to 32 bits so that a negative y does not sign-extend over x; x = 1 and y = -1 pack
 * to 0x00000001FFFFFFFF.
 */
fun toPackedOffset(x: Int, y: Int): Long = IntSize.ofPacked((x.toLong() shl 32) or (y.toLong() and 0xFFFFFFFFL))

fun minusOffset(`this`: Long, offset: Long): Long {
    val x = java.lang.Float.intBitsToFloat((`this` shr 32).toInt()) - IntSize.xComponent(offset)
    val y = java.lang.Float.intBitsToFloat((`this` and 0xFFFFFFFFL).toInt()) - IntSize.yComponent(offset)
    return Ray.asOffset((java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(y).toLong() and 0xFFFFFFFFL))
}

fun plusOffset(`this`: Long, offset: Long): Long {
    val x = java.lang.Float.intBitsToFloat((`this` shr 32).toInt()) + IntSize.xComponent(offset)
    val y = java.lang.Float.intBitsToFloat((`this` and 0xFFFFFFFFL).toInt()) + IntSize.yComponent(offset)
    return Ray.asOffset((java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(y).toLong() and 0xFFFFFFFFL))
}

fun roundOffset(`this`: Long): Long {
    // Math.round on a float rounds halves upward, so 2.5 becomes 3 and -2.5 becomes -2.
    val roundedX = Math.round(java.lang.Float.intBitsToFloat((`this` shr 32).toInt())).toLong()
    val roundedY = Math.round(java.lang.Float.intBitsToFloat((`this` and 0xFFFFFFFFL).toInt())).toLong()
    return IntSize.ofPacked((roundedX shl 32) or (roundedY and 0xFFFFFFFFL))
}
