/*
 * Wraps an Int as a two-valued axis tag, Horizontal as 0 and Vertical as 1.
 */
package unnamed

@JvmInline
internal value class DirectionKt private constructor(val value: Int) {
    companion object {
        val Horizontal = DirectionKt(0)

        val Vertical = DirectionKt(1)
    }
}
