package unnamed

/**
 * Larger of the width and height ratios, so the source covers the destination. Source 200x100 into
 * 100x100 gives max(0.5, 1.0) = 1.0.
 */
internal fun maxScale(srcSize: Long, dstSize: Long): Float =
    computeMaxScale(srcSize, dstSize)

/**
 * Smaller ratio, so the source fits inside: same example gives 0.5. A zero source side gives an
 * infinite or NaN ratio.
 */
internal fun minScale(srcSize: Long, dstSize: Long): Float =
    computeMinScale(srcSize, dstSize)

// Sizes are packed as float bits: width in the upper 32 bits, height in the lower 32 bits.
private fun computeMaxScale(srcSize: Long, dstSize: Long): Float =
    maxOf(
        Float.fromBits((dstSize shr 32).toInt()) / Float.fromBits((srcSize shr 32).toInt()),
        Float.fromBits((dstSize and 0xffffffffL).toInt()) / Float.fromBits((srcSize and 0xffffffffL).toInt())
    )

private fun computeMinScale(srcSize: Long, dstSize: Long): Float =
    minOf(
        Float.fromBits((dstSize shr 32).toInt()) / Float.fromBits((srcSize shr 32).toInt()),
        Float.fromBits((dstSize and 0xffffffffL).toInt()) / Float.fromBits((srcSize and 0xffffffffL).toInt())
    )
