/*
 * Lets a layout with grouped children answer intrinsic size queries by running its own measure
 * method. Each default intrinsic method wraps every child, keeping the grouping, in an
 * IntrinsicSizeMeasurable tagged with Min or Max and with the dimension asked for. It then calls
 * measure in an IntrinsicsMeasureScope with only the known size of the other axis as a bound, and
 * returns the matching side of the result.
 */
package unnamed

import androidx.compose.ui.layout.IntrinsicsMeasureScope
import androidx.compose.ui.layout.MeasureScope

/**
 * Implementers write only measure; the four intrinsic methods derive their answers from it.
 */
fun interface IntrinsicMeasurePolicy {
    fun MeasureScope.measure(
        measurables: List<List<Measurable>>,
        constraints: Constraints
    ): MeasureResult

    fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurables: List<List<IntrinsicMeasurable>>,
        height: Int
    ): Int {
        // The outer list keeps the groups and the inner lists keep the children in order, so
        // measure sees the same shape as in a real pass.
        val wrappedMeasurables = measurables.map {
            it.map { IntrinsicSizeMeasurable(it, IntrinsicSize.Min, IntrinsicDimension.Width) }
        }

        // Width queries bound only the height, for example a height of 100 giving maxHeight = 100,
        // and read .width from the result.
        val constraints = Constraints(maxHeight = height)
        return IntrinsicsMeasureScope(this, layoutDirection).measure(wrappedMeasurables, constraints).width
    }

    fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurables: List<List<IntrinsicMeasurable>>,
        height: Int
    ): Int {
        val wrappedMeasurables = measurables.map {
            it.map { IntrinsicSizeMeasurable(it, IntrinsicSize.Max, IntrinsicDimension.Width) }
        }

        val constraints = Constraints(maxHeight = height)
        return IntrinsicsMeasureScope(this, layoutDirection).measure(wrappedMeasurables, constraints).width
    }

    fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurables: List<List<IntrinsicMeasurable>>,
        width: Int
    ): Int {
        val wrappedMeasurables = measurables.map {
            it.map { IntrinsicSizeMeasurable(it, IntrinsicSize.Min, IntrinsicDimension.Height) }
        }

        // Height queries swap the axes: the given width becomes maxWidth and the result's height
        // is returned.
        val constraints = Constraints(maxWidth = width)
        return IntrinsicsMeasureScope(this, layoutDirection).measure(wrappedMeasurables, constraints).height
    }

    fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurables: List<List<IntrinsicMeasurable>>,
        width: Int
    ): Int {
        val wrappedMeasurables = measurables.map {
            it.map { IntrinsicSizeMeasurable(it, IntrinsicSize.Max, IntrinsicDimension.Height) }
        }

        val constraints = Constraints(maxWidth = width)
        return IntrinsicsMeasureScope(this, layoutDirection).measure(wrappedMeasurables, constraints).height
    }
}
