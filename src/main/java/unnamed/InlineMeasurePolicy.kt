/*
 * Measures every child of an inline placeholder with the same constraints and stacks them all at
 * the top-left corner. The layout takes the full maximum size it is offered, whatever size the
 * children measure.
 */
package unnamed

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.util.fastForEach
import androidx.compose.ui.util.fastMap

internal object InlineMeasurePolicy: MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val placeables = measurables.fastMap { it.measure(constraints) }
        // The size comes from the constraints and not from the children. With a 40x20 maximum, the
        // layout is always 40x20.
        val placeableHeight = constraints.maxHeight
        val placeableWidth = constraints.maxWidth
        return layout(width = placeableWidth, height = placeableHeight) {
            placeables.fastForEach {
                // Each child is placed at the origin, so several children overlap one another.
                it.place(0, 0)
            }
        }
    }
}
