/*
 * Gives a swipe threshold a fixed distance past the starting anchor, toward the target.
 */
package unnamed

import androidx.compose.material.ThresholdConfig
import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlin.math.sign

@Immutable
data class FixedThreshold(private val offset: Dp) : ThresholdConfig {
    override fun Density.computeThreshold(fromValue: Float, toValue: Float): Float {
        // With density 2, an offset of 10dp and a move from 0 to -300, the threshold is 0 + 20 ×
        // -1 = -20.
        return fromValue + offset.toPx() * sign(toValue - fromValue)
    }
}
