/*
 * Interpolates between two font weights and clamps the result to 1..1000, so fractions outside
 * 0..1 still yield a valid weight; for example, 400 to 700 at a fraction of 2.0 gives 1000.
 */
package unnamed

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.util.lerp

fun lerpBoundedValue(start: FontWeight, stop: FontWeight, fraction: Float): FontWeight {
    val lerped = lerp(start.weight, stop.weight, fraction).coerceIn(
        1,
        1000
    )

    return FontWeight(lerped)
}
