/*
 * Measure policy for a column. verticalArrangement controls the main (vertical) axis and
 * horizontalAlignment the cross axis. e starts measuring by handing the constraint parts and the
 * spacing from verticalArrangement.a(), converted through U0, to mj4.b. d fills in the children's
 * vertical positions, and g then lays the column out and places each child at its aligned x and
 * its computed y. The intrinsic size queries reuse the same spacing through TV1, and two policies
 * are equal when both settings match.
 */
package unnamed

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

internal class ColumnMeasurePolicy(
    private val verticalArrangement: Qm.m,
    private val horizontalAlignment: Z6.b
) : rN2, lj4 {

    /**
     * Free space is flowSize minus the child's B0 size. A parent-data alignment on the child takes
     * precedence; otherwise horizontalAlignment places the child within that space. Example:
     * flowSize 100 and B0 40 give 60, so horizontalAlignment is asked for a position in 0..60.
     */
    private fun alignChild(
        child: Placeable,
        childParentData: nj4?,
        flowSize: Int,
        alignmentLineHeight: Int,
        layoutDirection: P92,
    ): Int {
        val result = childParentData?.a()?.a(
            flowSize - child.B0(),
            layoutDirection,
            child,
            alignmentLineHeight
        )
        return result ?: horizontalAlignment.a(0,flowSize - child.B0(), layoutDirection)
    }


    private fun Placeable.PlacementScope.placeAll(
        children: Array<Placeable?>,
        flowSize: Int,
        alignmentLineHeight: Int,
        measureScope: MeasureScope,
        spaceBetweenAxis: IntArray,
    ) {
        // Every slot must hold a measured child by now, because a null fails the !!.
        // spaceBetweenAxis must have an entry for each index.
        children.forEachIndexed { index, child ->
            val placeable = child!!
            val alignment = alignChild(
                placeable,
                kj4.d(placeable),
                flowSize,
                alignmentLineHeight,
                measureScope.layoutDirection
            )
            // x comes from the alignment and y from the main-axis position computed for this
            // index.
            placeable.s(alignment, spaceBetweenAxis[index])
        }
    }

    override fun d(
        mainAxisLayoutSize: Int,
        childrenMainAxisSize: IntArray,
        mainAxisPositions: IntArray,
        measureScope: MeasureScope
    ) {
        // Writes each child's vertical offset into mainAxisPositions from its size and the total
        // height.
        verticalArrangement.c(
            measureScope,
            mainAxisLayoutSize,
            childrenMainAxisSize,
            mainAxisPositions
        )
    }

    override fun b(
        mainAxisMin: Int,
        crossAxisMin: Int,
        mainAxisMax: Int,
        crossAxisMax: Int,
        isPrioritizing: Boolean,
    ): Long {
        // Passes isPrioritizing first, ahead of the four bounds.
        return e70.b(isPrioritizing, mainAxisMin, crossAxisMin, mainAxisMax, crossAxisMax)
    }

    override fun MeasureScope.e(
        measurables: List<nN2>,
        constraints: Long
    ): sN2 {
        // The placeable array starts empty with one slot per measurable, and the whole range
        // 0..size is measured as a single pass.
        return mj4.b(
            this@ColumnMeasurePolicy,
            Kk0.m(constraints),
            Kk0.n(constraints),
            Kk0.k(constraints),
            Kk0.l(constraints),
            U0(verticalArrangement.a()),
            this,
            measurables,
            arrayOfNulls(measurables.size),
            0,
            measurables.size
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColumnMeasurePolicy) return false

        if (verticalArrangement != other.verticalArrangement) return false
        if (horizontalAlignment != other.horizontalAlignment) return false

        return true
    }

    override fun hashCode(): Int {
        var result = verticalArrangement.hashCode()
        result = 31 * result + horizontalAlignment.hashCode()
        return result
    }

    /**
     * All four intrinsic queries pass the same spacing that e uses, so intrinsic sizes agree with
     * real measurement.
     */
    override fun UV1.h(
        measurables: List<SV1>,
        width: Int
    ) = TV1.e(
        measurables,
        width,
        U0(verticalArrangement.a())
    )

    override fun UV1.j(
        measurables: List<SV1>,
        width: Int
    ) = TV1.g(
        measurables,
        width,
        U0(verticalArrangement.a())
    )

    override fun UV1.a(
        measurables: List<SV1>,
        height: Int
    ) = TV1.f(
        measurables,
        height,
        U0(verticalArrangement.a())
    )

    override fun UV1.f(
        measurables: List<SV1>,
        height: Int
    ) = TV1.h(
        measurables,
        height,
        U0(verticalArrangement.a())
    )

    override fun g(
        placeables: Array<Placeable?>,
        measureScope: MeasureScope,
        beforeCrossAxisAlignmentLine: Int,
        mainAxisPositions: IntArray,
        mainAxisLayoutSize: Int,
        crossAxisLayoutSize: Int,
        crossAxisOffset: IntArray?,
        currentLineIndex: Int,
        startIndex: Int,
        endIndex: Int,
    ): sN2 {
        with(measureScope) {
            // Width is the cross size and height the main size, because a column's main axis is
            // vertical.
            return layout(crossAxisLayoutSize, mainAxisLayoutSize) {
                placeAll(placeables, crossAxisLayoutSize, beforeCrossAxisAlignmentLine, measureScope, mainAxisPositions)
            }
        }
    }

    /**
     * i gives the child's main-axis size and k its cross-axis size, the one alignChild uses.
     */
    override fun Placeable.i() = t0()

    override fun Placeable.k() = B0()

    override fun toString(): String {
        return "ColumnMeasurePolicy(verticalArrangement=$verticalArrangement, horizontalAlignment=$horizontalAlignment)"
    }
}
