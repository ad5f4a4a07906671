/*
 * Sizes the layout from two values read from the constraints, then places each measured link at
 * the offset its provider gives.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.IntOffset

internal class LinkMeasurePolicy(private val shouldMeasureLinks: () -> Boolean) :
    MeasurePolicy {

    override  fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Long
    ): MeasureResult {
        return layout(
            width = Kk0.l(constraints),
            height = Kk0.k(constraints)
        ) {
            // If measureLinks returns null, nothing is placed; a null position puts that child at
            // the origin.
            measurables.measureLinks(shouldMeasureLinks)?.forEach { (placeable, position) ->
                placeable.y(position?.invoke() ?: IntOffset.Zero)
            }
        }
    }
}
