package unnamed

import java.io.Serializable

/**
 * A generic pair of values.
 */
data class Pair2<out A, out B>(
    val first: A,
    val second: B
) : Serializable {
    /**
     * Prints "(first, second)" without the property names a data class shows.
     */
    override fun toString(): String = "($first, $second)"
}
