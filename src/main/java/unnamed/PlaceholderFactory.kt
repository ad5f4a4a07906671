/*
 * Wraps a width, height and size-supplying lambda into a new PlaceBounds.
 */
package unnamed

class PlaceholderFactory {

    fun create(
        width: Int,
        height: Int,
        place: () -> IntSize,
    ): PlaceBounds {
        return PlaceBounds(width, height, place)
    }
}
