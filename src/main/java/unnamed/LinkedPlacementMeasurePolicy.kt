/*
 * Measures and places the children of a custom layout in two groups. Children without
 * LinkParentData are sized and positioned from the rectangles returned by placements, and children
 * with LinkParentData are measured by LinkMeasureUtils.measureLinks. The layout always takes the
 * full maximum constraints. Node placeables go down first and link placeables after them, so links
 * draw above the nodes.
 */
package unnamed

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.util.fastForEach
import kotlin.math.floor

private class LinkedPlacementMeasurePolicy(private val shouldMeasureLinks: () -> Boolean, private val placements: () -> List<GeometryRect?>?) : MeasurePolicy {
    /**
     * Helper function that place links
     */
    private fun placeLinks(
        placedLinks: List<Pair<Placeable, IntOffset>>?,
        pathsPlaceables: List<Pair<Placeable, (() -> IntOffset)?>>?,
        placementScope: Placeable.PlacementScope
    ) {
        placedLinks?.fastForEach { pa ->
            with(placementScope) { pa.component1().placeRelative(pa.component2()) }
        }

        pathsPlaceables?.fastForEach { ps ->
            with(placementScope) { ps.component1().placeRelative(ps.component2()?.invoke() ?: IntOffset.Zero) }
        }
    }

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val nodeMeasurables = measurables.filter {
            it.parentData !is LinkParentData
        }

        // Each rectangle selects the non-link child with the same index. A null rectangle skips
        // that child but still uses up its index, so the placements list cannot be longer than
        // nodeMeasurables.
        val placedLinks = placements()?.mapIndexedNotNull { index, twoNodePath ->
            twoNodePath?.let {
                // The sizes are floored and the minimum constraints stay zero. For example, left
                // 10.4 and right 60.9 give a maxWidth of 50.
                val placeable = nodeMeasurables[index].measure(Constraints(
                        maxWidth = floor(it.right - it.left).toInt(),
                        maxHeight = floor(it.bottom - it.top).toInt()
                ))

                // Each edge is rounded on its own, so a left of 10.4 lands at x 10.
                val offset = IntOffset(Math.round(it.left), Math.round(it.top))

                placeable to offset
            }
        }

        val linkMeasurables = measurables.filter {
            it.parentData is LinkParentData
        }

        val pathsPlaceables = LinkMeasureUtils.measureLinks(
                linkMeasurables,
                shouldMeasureLinks
        )

        return layout(constraints.maxWidth, constraints.maxHeight) {
            placeLinks(placedLinks, pathsPlaceables, this)
        }
    }
}
