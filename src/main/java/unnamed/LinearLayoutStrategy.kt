/*
 * Measures and places one line of a flow container along a horizontal or vertical main axis,
 * chosen by isHorizontal. Arrange fills mainAxisPositions from the matching arrangement. Measure
 * builds a layout from the main and cross sizes, swapped for the axis, and its placement block
 * calls placeChildren to put each child at its main position plus a cross-axis offset. The size
 * and constraint helpers swap axes the same way, so every override reads the main axis
 * consistently.
 */
package unnamed

import androidx.compose.ui.layout.m
import androidx.compose.ui.layout.v

// Linear container (row or column) strategy for flow measuring.

interface LinearLayoutStrategy : FlowMeasureScope {
    /**
     * Selects the main axis for every override: true lays children out as a row, false as a
     * column.
     */
    val isHorizontal: Boolean

    val horizontalArrangement: LinearArrangement.Horizontal

    val verticalArrangement: LinearArrangement.Vertical

    /**
     * Cross-axis alignment used when a child carries no row/column parent data.
     */
    val fallbackAlignment: CrossAxisAlignment

    override fun arrange(mainAxisLayoutSize: Int,
                childrenMainAxisSize: IntArray,
                mainAxisPositions: IntArray,
                measureScope: m) {
        // Positions are written into mainAxisPositions in place, and only the horizontal
        // arrangement receives the layout direction.
        if (isHorizontal) {
            horizontalArrangement.arrange(measureScope,
                mainAxisLayoutSize,
                childrenMainAxisSize,
                measureScope.layoutDirection,
                mainAxisPositions)
        } else {
            verticalArrangement.arrange(measureScope,
                mainAxisLayoutSize,
                childrenMainAxisSize,
                mainAxisPositions)
        }
    }

    override fun measure(placeables: Array<v?>,
                measureScope: m,
                beforeCrossAxisAlignmentLine: Int,
                mainAxisPositions: IntArray,
                mainAxisLayoutSize: Int,
                crossAxisLayoutSize: Int,
                crossAxisOffset: IntArray?,
                currentLineIndex: Int,
                startIndex: Int,
                endIndex: Int): NavigationBarState {
        // A horizontal line with main size 300 and cross size 50 gives a 300 by 50 layout, and a
        // vertical one gives 50 by 300.
        val width = if (isHorizontal) {
            mainAxisLayoutSize
        } else {
            crossAxisLayoutSize
        }
        val height = if (isHorizontal) {
            crossAxisLayoutSize
        } else {
            mainAxisLayoutSize
        }
        // Horizontal lines align their cross axis with a fixed left-to-right direction.
        val layoutDirection = if (isHorizontal) LayoutDirection.Ltr else measureScope.layoutDirection

        return m.o0(measureScope, width, height, null, { placementScope: v.a ->
            placeChildren(
                crossAxisOffset,
                currentLineIndex, startIndex, endIndex,
                placeables,
                this,
                crossAxisLayoutSize,
                layoutDirection,
                beforeCrossAxisAlignmentLine, mainAxisPositions, placementScope)

        }, 4, null)
    }

    private fun placeChildren(crossAxisOffset: IntArray?,
                              currentLineIndex: Int,
                              startIndex: Int,
                              endIndex: Int,
                              placeables: Array<v?>,
                              strategy: LinearLayoutStrategy,
                              crossAxisLayoutSize: Int,
                              layoutDirection: LayoutDirection,
                              beforeCrossAxisAlignmentLine: Int, mainAxisPositions: IntArray, placementScope: v.a) {
        // Without per-line offsets every line starts at cross position 0; otherwise
        // currentLineIndex must be a valid index into crossAxisOffset.
        val lineOffset = if (crossAxisOffset != null) {
            crossAxisOffset[currentLineIndex]
        } else {
            0
        }

        // mainAxisPositions holds positions for this line only, so it is indexed from zero by i -
        // startIndex; every placeable in the range must be non-null or the !! throws.
        for (i in startIndex until endIndex) {
            val placeable = placeables[i]

            val crossAxisAlignment = strategy.getAlignmentOffset(
                placeable!!, crossAxisLayoutSize, layoutDirection, beforeCrossAxisAlignmentLine)

            // For a row the main position is x and the cross offset is y; for a column they are
            // swapped.
            if (strategy.isHorizontal) {
                v.a.s(placementScope, placeable,
                    mainAxisPositions[i - startIndex],
                    lineOffset + crossAxisAlignment, 0.0f, 4, null)
            } else {
                v.a.s(placementScope, placeable,
                    lineOffset + crossAxisAlignment,
                    mainAxisPositions[i - startIndex], 0.0f, 4, null)
            }
        }
    }

    fun getAlignmentOffset(placeable: v,
                           crossAxisLayoutSize: Int,
                           layoutDirection: LayoutDirection,
                           beforeCrossAxisAlignmentLine: Int): Int {
       // The child's own alignment wins over fallbackAlignment, and calculatePosition receives the
       // free cross space: a line of 100 with a child of 40 passes 60.
       val crossAxisAlignment =
           FlowMeasureUtils.getRowColumnParentData(placeable)?.crossAxisAlignment
               ?: fallbackAlignment
        return crossAxisAlignment.calculatePosition(
           crossAxisLayoutSize - getCrossAxisSize(placeable),
           layoutDirection,
           placeable,
           beforeCrossAxisAlignmentLine,
        )
    }

    /**
     * Main and cross sizes read the same two measurements with opposite choices, so they stay
     * swapped for each axis.
     */
    override fun getMainAxisSize(placeable: v): Int {
        return if (isHorizontal) {
            placeable.z0()
        } else {
            placeable.x0()
        }
    }

    override fun getCrossAxisSize(placeable: v): Int {
        return if (isHorizontal) {
            placeable.x0()
        } else {
            placeable.z0()
        }
    }

    override fun measureConstraints(mainAxisMin: Int,
                                    crossAxisMin: Int,
                                    mainAxisMax: Int,
                                    crossAxisMax: Int,
                                    isPrioritizing: Boolean): Long {
        // Rows and columns pack their constraints through different helpers that take the same
        // argument order.
        return if (isHorizontal) {
            RowMeasurePolicies.packConstraints(
                isPrioritizing, mainAxisMin, crossAxisMin, mainAxisMax, crossAxisMax)
        } else {
            BoxLayout.packConstraints(
                isPrioritizing, mainAxisMin, crossAxisMin, mainAxisMax, crossAxisMax)
        }
    }
}
