package unnamed

private val EMPTY_RECT =
    Rect(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)

// The offset is packed: x in the high 32 bits, y in the low 32 bits
internal fun Rect.containsOffset(offset: Long): Boolean =
    Float.fromBits((offset shr 32).toInt()) in left..right &&
        Float.fromBits((offset and 0xffffffffL).toInt()) in top..bottom

/**
 * Maps the clipped bounds' top-left and bottom-right corners into root coordinates.
 */
fun Transformable.toRect(): Rect {
    val bounds = getClippedBoundsInRoot()
    return Rect(
        topLeft = localToRoot(bounds.topLeft),
        bottomRight = localToRoot(bounds.bottomRight)
    )
}
