/*
 * Estimates how far a fling travels from its velocity, scaled by display density and the platform
 * scroll friction. The public function only delegates to the private formula, which ignores the
 * velocity's sign.
 */
package unnamed

import android.view.ViewConfiguration
import androidx.compose.ui.unit.Density
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln

private val scrollFriction = ViewConfiguration.getScrollFriction()
private val decelerationRate = ln(0.78) / ln(0.9)

// Density independent pixels per inch
private const val dpi = 160.0f

private const val splinePosition = 0.84f

private val decelerationMinusOne = decelerationRate - 1.0

fun splineFlingDistance(
    density: Density,
    velocity: Float
): Float = computeSplineFlingDistance(density, velocity)

private fun computeSplineFlingDistance(
    density: Density,
    velocity: Float
): Float {
    val flingCoeff = (density.density * 386.0878f * dpi * splinePosition).toDouble()

    val inflectionFixCompensation = 0.35f

    val l = ln(
        (abs(velocity) * inflectionFixCompensation) /
            (scrollFriction * flingCoeff)
    )
    // Zero velocity makes l negative infinity, so exp gives 0 and the distance is 0. Because the
    // exponent ratio is above one, distance grows faster than speed.
    return (
        scrollFriction *
            flingCoeff *
            exp(decelerationRate / decelerationMinusOne * l)
        ).toFloat()
}
