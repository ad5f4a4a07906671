/*
 * Wraps an Int as an inline type with two named modes, Polite and Assertive; toString prints any
 * other value as Unknown.
 */
package unnamed

@kotlin.jvm.JvmInline
value class LiveRegionMode private constructor(private val value: Int) {

    companion object {

        val Polite = LiveRegionMode(0)

        val Assertive = LiveRegionMode(1)
    }

    override fun toString(): String {
        return when (this) {
            Polite -> "Polite"
            Assertive -> "Assertive"
            else -> "Unknown"
        }
    }
}
