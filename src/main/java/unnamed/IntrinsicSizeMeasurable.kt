/*
 * Makes a measurable that wraps an intrinsic measurable and reports one of its intrinsic sizes
 * when measured. The intrinsic queries and parentData pass straight through. Only measure differs:
 * minMax picks the min or max intrinsic, and widthHeight picks which dimension it sets.
 */
package unnamed

import androidx.compose.ui.layout.Placeable

class IntrinsicSizeMeasurable(
    private val measurable: IntrinsicMeasurable,
    private val minMax: IntrinsicMinMax,
    private val widthHeight: IntrinsicWidthHeight,
) : Measurable {
    override fun minIntrinsicHeight(width: Int) = measurable.minIntrinsicHeight(width)

    override fun minIntrinsicWidth(height: Int) = measurable.minIntrinsicWidth(height)

    override fun maxIntrinsicWidth(height: Int) = measurable.maxIntrinsicWidth(height)

    override val parentData: Any?
        get() = measurable.parentData

    override fun maxIntrinsicHeight(width: Int): Int {
        return measurable.maxIntrinsicHeight(width)
    }

    override fun measure(constraints: Constraints): Placeable {
        // 32767 stands in for the other dimension when it is unbounded
        if (widthHeight == IntrinsicWidthHeight.Width) {
            // The intrinsic query gets constraints.maxHeight unchanged, even when unbounded. Only
            // the fixed height is replaced. For example, Width/Max with a bounded maxHeight of 100
            // passes maxIntrinsicWidth(100) and 100 to in1.
            val width = if (minMax == IntrinsicMinMax.Max) {
                measurable.maxIntrinsicWidth(constraints.maxHeight)
            } else {
                measurable.minIntrinsicWidth(constraints.maxHeight)
            }
            val minHeight = if (constraints.hasBoundedHeight)
                constraints.maxHeight else 32767
            return in1(width, minHeight)
        } else {
            val height = if (minMax == IntrinsicMinMax.Max) {
                measurable.maxIntrinsicHeight(constraints.maxWidth)
            } else {
                measurable.minIntrinsicHeight(constraints.maxWidth)
            }
            val minWidth = if (constraints.hasBoundedWidth)
                constraints.maxWidth else 32767
            return in1(minWidth, height)
        }
    }
}
