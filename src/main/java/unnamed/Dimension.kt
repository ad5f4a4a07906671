/*
 * A size that is either undefined or a pixel count above zero.
 */
package unnamed

sealed interface Dimension {
    data object Undefined : Dimension

    @JvmInline
    value class Pixels(
        val px: Int
    ) : Dimension {
        init {
            require(px > 0) { "px must be > 0." }
        }
    }
}
