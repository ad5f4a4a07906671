/*
 * Resolves a corner size as a percent of minDimension of the shape size, and rejects a percent
 * outside 0 to 100 when constructed.
 */
package unnamed

internal class PercentCornerSize(private val percent: Float) : SizeResolver {
    init {
        if (percent < 0.0f || percent > 100.0f) {
            requireArgument("The percent should be in the range of [0, 100]")
        }
    }

    /**
     * For example, 25 percent with a minDimension of 80 resolves to 20.
     */
    override fun resolveSize(shapeSize: Long, density: Density): Float =
        (minDimension(shapeSize) * (percent / 100.0f))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PercentCornerSize) return false

        return percent.compareTo(other.percent) == 0
    }

    override fun hashCode(): Int = percent.hashCode()

    override fun toString(): String {
        return "CornerSize(size = $percent%)"
    }
}
