package unnamed

import java.io.Serializable

/**
 * Represents a triad of values.
 *
 * There is no meaning attached to values in this class, it can be used for any purpose.
 * [ValueTriple] exhibits value semantics, i.e. two triples are equal if all three elements are equal.
 */
public data class ValueTriple<out A, out B, out C>(
    val first: A,
    val second: B,
    val third: C
) : Serializable {
    /**
     * Returns string representation of the [ValueTriple] including its [first], [second] and [third] values.
     */
    override fun toString(): String = "($first, $second, $third)"
}
