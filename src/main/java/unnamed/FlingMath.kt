package unnamed

import kotlin.math.ln

object FlingMath {
    /**
     * Computed once when the object is initialized; getDecayFactor returns this cached value.
     */
    private val flingDecay: Float = (ln(0.78) / ln(0.9)).toFloat()

    fun getDecayFactor(): Float = flingDecay

    // 386.0878 is standard gravity (9.80665 m/s²) expressed in inches/s²
    private fun computeDeceleration(
        friction: Float,
        density: Float,
    ): Float =
        density * 386.0878f * 160.0f * friction

    /**
     * Returns computeDeceleration's result as is: friction 0.015 and density 2 give 2 × 386.0878 ×
     * 160 × 0.015 ≈ 1853.2.
     */
    fun getFlingDistance(
        friction: Float,
        density: Float,
    ): Float = computeDeceleration(friction, density)
}
