package unnamed

/**
 * Packs [width] into the high and [height] into the low 32 bits of a [Long].
 */
fun packSize(width: Int, height: Int) = IntSize2.constructorImpl((width.toLong() shl 32) or (height.toLong() and 0xFFFFFFFFL))

/**
 * Takes a [Long] that was previously packed with [packSize] and halves both of its values.
 */
fun toDpSize(size: Long) = DpSize.constructorImpl((size shl 32 shr 33 and 0xFFFFFFFFL) or (size shr 33 shl 32))

/**
 * Takes a [Long] holding two packed [Float] bit patterns and rounds both of them to [Int] values
 * using [Math.round].
 */
fun roundSize(size: Long): Long {
    val width = Math.round(Float.fromBits((size shr 32).toInt()))
    // The low half is masked with 0xFFFFFFFF so a negative rounded height cannot sign-extend over
    // the width bits. Math.round turns NaN into 0 and clamps to the Int range.
    return IntSize2.constructorImpl(
        (Math.round(Float.fromBits((size and 0xFFFFFFFFL).toInt())).toLong() and 0xFFFFFFFFL) or
            (width.toLong() shl 32))
}

/**
 * Takes a [Long] that was previously packed with [packSize] and packs both values as raw [Float] bits.
 */
fun toRawSize(size: Long) = Dimensions.size2.constructorImpl(
    ((size shr 32).toInt().toFloat().toRawBits().toLong() shl 32) or
        ((size and 0xFFFFFFFFL).toInt().toFloat().toRawBits().toLong() and 0xFFFFFFFFL))
