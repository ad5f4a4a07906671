/*
 * A Compose measure policy for a layout that shows nothing, so its children never affect the
 * result.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

// Takes the minimum size allowed by the constraints and places nothing
internal object EmptyLayoutMeasurePolicy : MeasurePolicy {
    /**
     * Created once and reused by every measure pass, so no new lambda is allocated per layout.
     */
    private val placementBlock: Placeable.PlacementScope.() -> Unit = {}

    /**
     * Children are never measured; for example, min constraints of 0x0 produce a 0x0 layout.
     */
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult =
        layout(constraints.minWidth, constraints.minHeight, placementBlock = placementBlock)
}
