/*
 * Measures one line of a flow layout, made of the children from startIndex up to endIndex. Fixed
 * children are measured against the space still free, and weighted children then split what is
 * left by their weight. The line's main and cross sizes come from those results before positions
 * are filled and layout is called. placeables is shared with the caller: filled slots are reused
 * and new measurements are written back into it. childrenMainAxisSize is indexed from startIndex,
 * and cross-axis alignment lines can widen the line's cross size.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import kotlin.math.max
import kotlin.math.min

// Children without weight are measured first; weighted children then share the remaining main axis space.
fun FlowMeasureScope.measureFlow(
    mainAxisMin: Int,
    crossAxisMin: Int,
    mainAxisMax: Int,
    crossAxisMax: Int,
    arrangementSpacingInt: Int,
    measureScope: MeasureScope,
    measurables: List<Measurable>,
    placeables: Array<Placeable?>,
    startIndex: Int,
    endIndex: Int,
    crossAxisOffset: IntArray? = null,
    currentLineIndex: Int = 0
): MeasureResult {
    // Held as Long so that spacing times the weighted-child count cannot overflow Int.
    val arrangementSpacing = arrangementSpacingInt.toLong()
    // The range is half-open, so both local arrays are indexed by index - startIndex.
    val size = endIndex - startIndex
    val childrenMainAxisSize = IntArray(size)
    // Keeps the spacing added after the latest fixed child, so it can be taken off again when no
    // weighted child follows.
    var previousArrangementSpacing = 0
    var crossAxisSpace = 0
    var anyAlignmentLine = false
    var weightedChildrenCount = 0
    var fixedSpace = 0
    var totalWeight = 0f
    var i = startIndex
    while (i < endIndex) {
        val child: Measurable = measurables.get(i)
        val data: FlexLayoutData? = FlowMeasureUtils.parentData(child)
        val weight: Float = FlowMeasureUtils.weight(data)
        anyAlignmentLine = anyAlignmentLine || FlowMeasureUtils.hasAlignmentLine(data)
        if (weight > 0f) {
            totalWeight += weight
            weightedChildrenCount++
        } else {
            if (crossAxisMax != Int.MAX_VALUE) {
                data?.flowLayoutData
            }
            // Main-axis space not yet used by fixed children and their gaps; this can go negative.
            val remaining = mainAxisMax - fixedSpace
            var placeable = placeables[i]
            // A slot the caller already filled is not measured again.
            if (placeable == null) {
                // For example, mainAxisMax 100 and fixedSpace 120 give remaining -20, so the child
                // gets 0; an unbounded mainAxisMax stays unbounded.
                val available =
                    if (mainAxisMax == Int.MAX_VALUE) {
                        Int.MAX_VALUE
                    } else if (remaining < 0) {
                        0
                    } else {
                        remaining
                    }
                placeable = child.measure(childConstraints(0, 0, available, crossAxisMax))
            }
            val mainAxisSize = mainAxisSize(placeable)
            val crossAxisSize = crossAxisSize(placeable)
            childrenMainAxisSize[i - startIndex] = mainAxisSize
            val spaceLeft = remaining - mainAxisSize
            // The gap after a child is capped by what is left: spacing 8, remaining 50 and a child
            // of 45 leave spaceLeft 5, so the gap is 5.
            previousArrangementSpacing = min(arrangementSpacingInt, if (spaceLeft < 0) 0 else spaceLeft)
            fixedSpace += mainAxisSize + previousArrangementSpacing
            crossAxisSpace = max(crossAxisSpace, crossAxisSize)
            placeables[i] = placeable
        }
        i++
    }
    val weightedSpace: Int
    if (weightedChildrenCount == 0) {
        // The last child gets no trailing spacing.
        fixedSpace -= previousArrangementSpacing
        weightedSpace = 0
    } else {
        // Three weighted children need two gaps.
        val totalArrangementSpacing = arrangementSpacing * (weightedChildrenCount - 1)
        // The target is mainAxisMax when bounded and mainAxisMin otherwise, minus fixed space and
        // gaps. For example, 200 - 80 - 20 = 100, which is floored at 0.
        var remainingToTarget =
            ((if (mainAxisMax != Int.MAX_VALUE) {
                mainAxisMax
            } else {
                mainAxisMin
            }) - fixedSpace).toLong() -
                totalArrangementSpacing
        if (remainingToTarget < 0) {
            remainingToTarget = 0L
        }
        // Space per unit of weight: 100 spread over a total weight of 4 is 25.0.
        val weightUnitSpace = remainingToTarget / totalWeight
        for (index in startIndex until endIndex) {
            val flexLayoutData: FlexLayoutData? = FlowMeasureUtils.parentData(measurables.get(index))
            val weight: Float = FlowMeasureUtils.weight(flexLayoutData)
            // Children with weight 0 subtract nothing, so only the rounding leftover remains. For
            // example, 100 split over weights 1, 1, 1 rounds each share to 33, leaving 1.
            remainingToTarget -= Math.round(weight * weightUnitSpace)
        }
        var weightedChildrenSize = 0
        for (index in startIndex until endIndex) {
            // Fixed children were stored in the first loop, so only weighted children still have
            // null slots here.
            if (placeables[index] == null) {
                val child: Measurable = measurables.get(index)
                val flexLayoutData: FlexLayoutData? = FlowMeasureUtils.parentData(child)
                val weight: Float = FlowMeasureUtils.weight(flexLayoutData)
                if (crossAxisMax != Int.MAX_VALUE) {
                    flexLayoutData?.flowLayoutData
                }
                if (!(weight > 0f)) {
                    throwIllegalArgumentException("All weights <= 0 should have placeables")
                }
                val remainderUnit = Utils.clampToInt(remainingToTarget)
                remainingToTarget -= remainderUnit
                // A child's target is never negative.
                val targetSpace =
                    max(
                        0,
                        Math.round(weight * weightUnitSpace) + remainderUnit,
                    )
                // Fill children get their whole share as a minimum main size; other children may
                // come out smaller.
                val constrainSize =
                    if (FlowMeasureUtils.isFill(flexLayoutData) && targetSpace != Int.MAX_VALUE) {
                            targetSpace
                        } else 0
                val placeable =
                    child.measure(
                        childConstraints(
                            constrainSize,
                            0,
                            targetSpace,
                            crossAxisMax,
                            true,
                        )
                    )
                val mainAxisSize = mainAxisSize(placeable)
                val crossAxisSize = crossAxisSize(placeable)
                childrenMainAxisSize[index - startIndex] = mainAxisSize
                weightedChildrenSize += mainAxisSize
                crossAxisSpace = max(crossAxisSpace, crossAxisSize)
                placeables[index] = placeable
            }
        }
        // The weighted children's sizes plus their gaps, clamped first at 0 and then at the space
        // left after fixed children, so fixed plus weighted space does not pass mainAxisMax.
        var weighted = (weightedChildrenSize + totalArrangementSpacing).toInt()
        val availableSize = mainAxisMax - fixedSpace
        if (weighted < 0) {
            weighted = 0
        }
        if (weighted > availableSize) {
            weighted = availableSize
        }
        weightedSpace = weighted
    }
    var beforeCrossAxisAlignmentLine = 0
    var afterCrossAxisAlignmentLine = 0
    // This needs every slot in the range to be filled, because of the !! below.
    if (anyAlignmentLine) {
        for (index in startIndex until endIndex) {
            val placeable = placeables[index]!!
            val crossAxisAlignmentLine =
                FlowMeasureUtils.crossAxisAlignment(FlowMeasureUtils.placeableParentData(placeable))
                    ?.align(placeable)
            // before is the largest distance from a child's top to its line, and after is the
            // largest from the line to its bottom. Lines at 10 and 25 on children 30 tall give 25
            // + 20 = 45.
            if (crossAxisAlignmentLine != null) {
                val crossAxisSize = crossAxisSize(placeable)
                // Int.MIN_VALUE marks an unspecified alignment line.
                beforeCrossAxisAlignmentLine =
                    max(
                        beforeCrossAxisAlignmentLine,
                        if (crossAxisAlignmentLine != Int.MIN_VALUE) crossAxisAlignmentLine else 0,
                    )
                afterCrossAxisAlignmentLine =
                    max(
                        afterCrossAxisAlignmentLine,
                        crossAxisSize -
                            if (crossAxisAlignmentLine != Int.MIN_VALUE) crossAxisAlignmentLine else crossAxisSize,
                    )
            }
        }
    }
    val totalMainAxisSize = fixedSpace + weightedSpace
    // A negative total becomes 0, and the size is then raised to at least mainAxisMin.
    val mainAxisLayoutSize =
        max(if (totalMainAxisSize < 0) 0 else totalMainAxisSize, mainAxisMin)
    // The cross size is at least the tallest child, crossAxisMin and the span the alignment lines
    // need.
    val crossAxisLayoutSize =
        max(
            crossAxisSpace,
            max(crossAxisMin, beforeCrossAxisAlignmentLine + afterCrossAxisAlignmentLine),
        )
    val mainAxisPositions = IntArray(size)
    // Positions come from the line size and the child sizes; layout then places each child, using
    // crossAxisOffset and the line index.
    populateMainAxisPositions(mainAxisLayoutSize, childrenMainAxisSize, mainAxisPositions, measureScope)
    return layout(
        placeables = placeables,
        measureScope = measureScope,
        beforeCrossAxisAlignmentLine = beforeCrossAxisAlignmentLine,
        mainAxisPositions = mainAxisPositions,
        mainAxisLayoutSize = mainAxisLayoutSize,
        crossAxisLayoutSize = crossAxisLayoutSize,
        lineParentData = crossAxisOffset,
        lineIndex = currentLineIndex,
        startIndex = startIndex,
        endIndex = endIndex,
    )
}
