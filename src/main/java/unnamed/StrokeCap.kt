/*
 * Wraps an Int as a stroke cap type with three named values, and toString maps any other value to
 * Unknown.
 */
package unnamed

@kotlin.jvm.JvmInline
value class StrokeCap internal constructor(private val value: Int) {
    companion object {
        val Butt = StrokeCap(0)
        val Round = StrokeCap(1)
        val Square = StrokeCap(2)
    }

    override fun toString(): String {
        return when (this) {
            Butt -> "Butt"
            Round -> "Round"
            Square -> "Square"
            else -> "Unknown"
        }
    }
}
