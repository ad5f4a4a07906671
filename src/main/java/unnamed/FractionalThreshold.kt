/*
 * Computes a threshold by interpolating between two values with a fixed fraction.
 */
package unnamed

@Immutable
data class FractionalThreshold(
    private val fraction: Float,
) : ThresholdConfig {

    override fun Density.interpolate(fromValue: Float, toValue: Float): Float {
        return FloatMath.lerp(fromValue, toValue, fraction)
    }
}
