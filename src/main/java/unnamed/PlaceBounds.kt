/*
 * Holds a width, a height and a placement lambda, each returned unchanged by its getter.
 */
package unnamed

class PlaceBounds(private val width: Int, private val height: Int, private val place: () -> hU1) {
    fun place(): () -> hU1 = place

    fun width(): Int = width

    fun height(): Int = height
}
