/*
 * Turns an initial fling velocity into a travel distance and a duration in milliseconds, using
 * spline math scaled by friction and a density-based deceleration. The deceleration is computed
 * once at construction and then shared by every calculation. getFlingInfo computes the spline
 * value once and bundles both results. FlingInfo then samples signed distance and velocity at any
 * elapsed time within the fling.
 */
package unnamed

import kotlin.math.exp
import kotlin.math.sign

class FlingPhysics(
    private val friction: Float,
    private val density: yF0
) {

    private fun computeDeceleration(density: yF0): Float {
        return FlingMath.getFlingDistance(0.84f, density.getDensity())
    }

    /**
     * This is derived once from the density's getDensity value, so a later change in density is
     * not picked up by this instance.
     */
    private val deceleration: Float = computeDeceleration(density)

    private fun computeSplineValue(velocity: Float): Double =
        SplineFlingMath.computeSplineValue(velocity, friction * deceleration)

    fun getFlingDistance(velocity: Float): Float {
        val splineVal = computeSplineValue(velocity)
        val decayMinus1 = FlingMath.getDecayFactor() - 1.0
        // The distance is friction times deceleration, scaled by exp(D/(D-1) times the spline
        // value), where D is the decay factor.
        return ((friction * deceleration) * exp((FlingMath.getDecayFactor() / decayMinus1) * splineVal)).toFloat()
    }

    fun getFlingDuration(velocity: Float): Long {
        val splineVal = computeSplineValue(velocity)
        val decayMinus1 = FlingMath.getDecayFactor() - 1.0
        // exp(spline/(D-1)) gives seconds, and multiplying by 1000 converts them to whole
        // milliseconds by truncation.
        return (exp(splineVal / decayMinus1) * 1000.0).toLong()
    }


    fun getFlingInfo(velocity: Float): FlingInfo {
        val splineVal = computeSplineValue(velocity)
        val decayMinus1 = FlingMath.getDecayFactor() - 1.0
        return FlingInfo(
            initialVelocity = velocity,
            distance = ((friction * deceleration) * exp((FlingMath.getDecayFactor() / decayMinus1) * splineVal)).toFloat(),
            duration = (exp(splineVal / decayMinus1) * 1000.0).toLong()
        )
    }


    class FlingInfo(
        private val initialVelocity: Float,
        private val distance: Float,
        private val duration: Long
    ) {

        fun getDistanceAt(time: Long): Float {
            val percentTime: Float
            val millis = duration
            // A zero duration gives a time fraction of 1, so the whole distance is returned at
            // once. A velocity of 0 makes sign return 0, so the position is 0.
            percentTime = if (millis > 0) time.toFloat() / millis else 1f

            val position = SplineFlingMath.getPosition(percentTime)
            return (distance * sign(initialVelocity) *
                    position.distanceCoefficient)
        }

        fun getVelocityAt(time: Long): Float {
            val millis = duration
            // This guard avoids dividing by a zero duration. Dividing distance by duration gives
            // units per millisecond, and the factor 1000 converts that to units per second. For
            // example, distance 500, duration 250 and coefficient 1 give 2000 per second.
            if (millis <= 0) return 0f
            val percentTime = time.toFloat() / millis
            return SplineFlingMath.getPosition(percentTime).velocityCoefficient *
                    sign(initialVelocity) *
                    distance /
                    duration * 1000.0f
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FlingInfo) return false

            // compareTo treats NaN as equal to itself and keeps -0.0 distinct from 0.0, which
            // matches the Float hashCode used below.
            if (initialVelocity.compareTo(other.initialVelocity) != 0) return false
            if (distance.compareTo(other.distance) != 0) return false
            return duration == other.duration
        }

        override fun hashCode(): Int {
            var result = initialVelocity.hashCode()
            result = 31 * result + distance.hashCode()
            result = 31 * result + duration.hashCode()
            return result
        }

        override fun toString(): String {
            // Retornamos un toString similar al de Kotlin para data class:
            return "FlingInfo(initialVelocity=$initialVelocity, distance=$distance, duration=$duration)"
        }
    }
}
