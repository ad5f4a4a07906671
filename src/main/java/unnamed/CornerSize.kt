/*
 * Returns a fixed pixel corner size whatever the shape size or density, and compares sizes with
 * Float.compareTo.
 */
package unnamed

private class CornerSize(private val size: Float) : SizeResolver {
    override fun toPx(shapeSize: Size, density: Density) = size
    override fun equals(other: Any?) = other is CornerSize && size.compareTo(other.size) == 0
    override fun hashCode() = size.hashCode()
    override fun toString() = "CornerSize(size = $size.px)"
}
