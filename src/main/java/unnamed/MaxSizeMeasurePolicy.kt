package unnamed

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.util.fastForEach

/**
 * Stacks all children at the origin, sizes itself to the largest child per dimension, and reports
 * that size to scope.
 */
internal class MaxSizeMeasurePolicy(
    private val scope: MeasuredSizeScope
) :
    MeasurePolicy {
    /**
     * Set once a lookahead pass runs; after that, regular passes no longer overwrite the recorded
     * size.
     */
    private var rtlMeasured = false

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        /**
         *  Below code is used to get the maximum width and height of all the children
         *  and set the scope's measured size to that maximum size
         *
         *  Steps to find the maximum size of the children
         *  - Measure each child with the given constraints to get the size of the child
         *  - Update the maxWidth and maxHeight with the maximum width and height of the children
         */

        var maxWidth = 0
        var maxHeight = 0
        // Width and height are maxed independently: children 100x20 and 40x80 give 100x80. No
        // children gives 0x0.
        val p: List<Placeable> =
            measurables.mapIndexed { index, measurable ->
                measurable.measure(constraints).also {
                    maxWidth = maxWidth.coerceAtLeast(it.width)
                    maxHeight = maxHeight.coerceAtLeast(it.height)
                }
            }

        if (isLookingAhead) {
            // A lookahead pass always records the size and marks that one has happened
            rtlMeasured = true
            scope.measuredSize.value = IntSize(maxWidth, maxHeight)
        } else if (!rtlMeasured) {
            // Without any lookahead pass so far, the regular pass records the size
            scope.measuredSize.value = IntSize(maxWidth, maxHeight)
        }
        return layout(maxWidth, maxHeight) {
            // Every child sits at (0, 0), so later children draw over earlier ones; placeRelative
            // mirrors placement in RTL.
            p.fastForEach { placeable ->
                placeable.placeRelative(0, 0)
            }
        }
    }

    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ): Int {
        // Intrinsics follow measure: the largest child value, or 0 with no children.
        if (measurables.isEmpty()) return 0
        var maxWidth = measurables[0].minIntrinsicWidth(height)
        // Starting from the first child is only safe because the empty check above returns early.
        for (i in 1..measurables.lastIndex) {
            val childWidth = measurables[i].minIntrinsicWidth(height)
            if (childWidth > maxWidth) {
                maxWidth = childWidth
            }
        }
        return maxWidth
    }

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ): Int {
        // Same largest-child rule as minIntrinsicWidth, using max intrinsic widths.
        if (measurables.isEmpty()) return 0

        var maxWidth = measurables[0].maxIntrinsicWidth(height)
        for (i in 1..measurables.lastIndex) {
            val childWidth = measurables[i].maxIntrinsicWidth(height)
            if (childWidth > maxWidth) {
                maxWidth = childWidth
            }
        }
        return maxWidth
    }

    /**
     * Heights use the same rule, passing the given width to every child.
     */
    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ): Int {
        if (measurables.isEmpty()) return 0
        var maxHeight = measurables[0].minIntrinsicHeight(width)
        for (i in 1..measurables.lastIndex) {
            val childHeight = measurables[i].minIntrinsicHeight(width)
            if (childHeight > maxHeight) {
                maxHeight = childHeight
            }
        }
        return maxHeight
    }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ): Int {
        if (measurables.isEmpty()) return 0
        var maxHeight = measurables[0].maxIntrinsicHeight(width)
        for (i in 1..measurables.lastIndex) {
            val childHeight = measurables[i].maxIntrinsicHeight(width)
            if (childHeight > maxHeight) {
                maxHeight = childHeight
            }
        }
        return maxHeight
    }
}
