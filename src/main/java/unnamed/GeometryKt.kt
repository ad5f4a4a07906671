package unnamed

fun packSize(width: Float, height: Float): Long {
    // width in the high 32 bits, height in the low 32 bits
    val widthBits = width.toRawBits().toLong()
    // Height is masked to 32 bits because toLong sign-extends negative raw bits, which would
    // overwrite the width half.
    return wrapSize((height.toRawBits().toLong() and 0xffffffffL) or (widthBits shl 32))
}

fun lerpFloat(start: Float, stop: Float, fraction: Float): Float {
    return wrapValue(lerp(start, stop, fraction))
}
