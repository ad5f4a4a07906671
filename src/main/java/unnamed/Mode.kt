/*
 * Wraps an Int as its own type, with named constants 0, 1 and 2.
 */
package unnamed

@JvmInline
value class Mode(val value: Int) {
    companion object {
        val Zero = Mode(0)

        val One = Mode(1)

        val Two = Mode(2)
    }
}
