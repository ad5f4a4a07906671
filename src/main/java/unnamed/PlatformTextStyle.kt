/*
 * Holds optional platform span and paragraph style parts and compares them by value.
 */
package unnamed

class PlatformTextStyle(
    val spanStyle: ZE3?,
    val paragraphStyle: PE3?,
) {
    /**
     * Sets only the paragraph part, with the font padding flag, and leaves the span part null.
     */
    constructor(includeFontPadding: Boolean) : this(null, PE3(includeFontPadding))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlatformTextStyle) return false

        if (paragraphStyle != other.paragraphStyle) return false
        if (spanStyle != other.spanStyle) return false

        return true
    }

    /**
     * Null parts contribute 0, which keeps the hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = spanStyle?.hashCode() ?: 0
        result = 31 * result + (paragraphStyle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "PlatformTextStyle(" +
            "spanStyle=$spanStyle, " +
            "paragraphSyle=$paragraphStyle" +
            ")"
}
