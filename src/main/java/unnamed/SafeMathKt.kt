/*
 * Subtracts other and passes the difference to MathUtils.coerceAtLeast with a lower bound of 0.
 */
package unnamed

internal fun Int.saturatingSubtract(other: Int): Int {
    if (this == Int.MAX_VALUE) {
        // MAX_VALUE is returned unchanged
        return this
    }
    return MathUtils.coerceAtLeast(this - other, 0)
}
