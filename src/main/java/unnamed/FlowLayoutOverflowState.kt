/*
 * Decides which overflow indicator, if any, a flow line gets, and caches the indicators'
 * measurables, layouts and sizes. measureIndicators or placeIndicators must run first: they record
 * the see-more and collapse sizes that indicatorSize returns and indicatorFor requires. Both query
 * methods pick the expand or the collapse indicator from the overflow type and the line's index
 * and cross-axis size. When an indicator factory is set, setShownItemCount must come before
 * indicatorFor, because the factory is called with getShownItemCount. equals, hashCode and
 * toString use only the three constructor values, so instances with different cached state compare
 * equal.
 */
package unnamed

import androidx.compose.ui.layout.v

class FlowLayoutOverflowState(
    private val type: CollapsibleIndicatorConfig.OverflowType,
    private val minLinesToShowCollapse: Int,
    private val minCrossAxisSizeToShowCollapse: Int,
) {
    private var totalItemCount = 0

    /**
     * -1 marks an unset count, and getShownItemCount throws IllegalStateException with
     * shownItemCountError until setShownItemCount supplies a value.
     */
    private var shownItemCount = -1
    private val shownItemCountError =
        "Accessing shownItemCount before it is set. Are you calling this in the Composition " +
            "phase, rather than in the draw phase? Consider our samples on how to use it during " +
            "the draw phase or consider using ContextualFlowRow/ContextualFlowColumn which " +
            "initializes this method in the composition phase."

    private var seeMoreMeasurable: Measurer? = null
    private var seeMoreLayout: v? = null
    private var collapseMeasurable: Measurer? = null
    private var collapseLayout: v? = null
    private var seeMoreSize: IntPair? = null
    private var collapseSize: IntPair? = null
    /**
     * When non-null, its result replaces the cached measurable in indicatorFor and the cached
     * layout is not passed on; it is called with true for the expand indicator and false for
     * collapse.
     */
    private var overflowIndicatorFactory: ((isOverflowExpand: Boolean, shownItemCount: Int) ->
    Measurer?)? = null

    /**
     * Returns the size of the indicator for a line.
     */
    fun indicatorSize(
        /**
         * isOverflowExpand == true indicator appears when we can show more items and
         * collapse otherwise.
         */
        isOverflowExpand: Boolean,
        /**
         * indicator appears only on configured line - we can get index of line in this
         * callback.
         */
        lineIndex: Int,
        /**
         * indicator appears only if line cross axis size is more than configured.
         */
        lineCrossAxisSize: Int,
    ): IntPair? {
        // Visible and Clip never reserve indicator space. The other types return null until a
        // measure or place pass has recorded the matching size.
        return when (type) {
            CollapsibleIndicatorConfig.OverflowType.Visible,
            CollapsibleIndicatorConfig.OverflowType.Clip -> null
            CollapsibleIndicatorConfig.OverflowType.ExpandIndicator -> {
                // If can a show more, show expand indicator, else no indicator is shown
                if (isOverflowExpand) seeMoreSize else null
            }
            // Line indices are zero-based, so with minLinesToShowCollapse = 2 the collapse size
            // goes to lineIndex 1 (the second line) onward. The line's cross-axis size must also
            // reach minCrossAxisSizeToShowCollapse.
            CollapsibleIndicatorConfig.OverflowType.ExpandOrCollapseIndicator -> {
                // Condition for when expand indicator should be shown else, show collapse
                if (isOverflowExpand) {
                    seeMoreSize
                } else {
                    // lines are 0 indexed
                    if (lineIndex + 1 >= minLinesToShowCollapse &&
                        lineCrossAxisSize >= minCrossAxisSizeToShowCollapse
                    ) {
                        collapseSize
                    } else {
                        null
                    }
                }
            }
        }
    }

    fun indicatorFor(
        /**
         * isOverflowExpand == true indicator appears when we can show more items and
         * collapse otherwise.
         */
        isOverflowExpand: Boolean,
        /**
         * indicator appears only on configured line - we can get index of line in this
         * callback.
         */
        lineIndex: Int,
        /**
         * indicator appears only if line cross axis size is more than configured.
         */
        lineCrossAxisSize: Int,
    ): FlowLayoutIndicators.IndicatorInfo? {
        // ExpandIndicator and ExpandOrCollapseIndicator share one branch. For either type, a call
        // with isOverflowExpand false can yield a collapse indicator once a collapse measurable or
        // a factory exists.
        return when (type) {
            CollapsibleIndicatorConfig.OverflowType.Visible,
            CollapsibleIndicatorConfig.OverflowType.Clip -> null
            CollapsibleIndicatorConfig.OverflowType.ExpandIndicator,
            CollapsibleIndicatorConfig.OverflowType.ExpandOrCollapseIndicator -> {
                val measurable: Measurer?
                val layout: v?
                val indicatorSize: IntPair?
                // Condition for when expand indicator should be shown else, show collapse
                if (isOverflowExpand) {
                    // A factory result takes precedence over the measurable cached by
                    // measureIndicators or placeIndicators. Calling the factory needs the shown
                    // item count to be set.
                    measurable = overflowIndicatorFactory?.invoke(true, getShownItemCount())
                        ?: seeMoreMeasurable
                    indicatorSize = seeMoreSize
                    // The cached layout was produced from the cached measurable, so it is not
                    // paired with a measurable that came from the factory.
                    layout = if (overflowIndicatorFactory != null) null else seeMoreLayout
                } else {
                    // lines are 0 indexed
                    measurable = if (lineIndex >= minLinesToShowCollapse - 1 &&
                        lineCrossAxisSize >= minCrossAxisSizeToShowCollapse
                    ) {
                        overflowIndicatorFactory?.invoke(false, getShownItemCount())
                            ?: collapseMeasurable
                    } else {
                        null
                    }
                    // The collapse size is read even when the line does not qualify. In that case
                    // the measurable is null and the method returns null below.
                    indicatorSize = collapseSize
                    layout = if (overflowIndicatorFactory != null) null else collapseLayout
                }
                if (measurable == null) {
                    return null
                }
                // indicatorSize!! throws NullPointerException when a measurable exists but no size
                // was recorded. A measure or place pass must therefore run before indicators are
                // requested.
                FlowLayoutIndicators.IndicatorInfo(
                    measurable = measurable,
                    layout = layout,
                    size = indicatorSize!!.packedValue
                )
            }
        }
    }

    internal fun setTotalItemCount(totalItemCount: Int) {
        this.totalItemCount = totalItemCount
    }

    internal fun setShownItemCount(shownItemCount: Int) {
        this.shownItemCount = shownItemCount
    }

    internal fun getShownItemCount(): Int {
        check(shownItemCount != -1) { shownItemCountError }
        return shownItemCount
    }

    fun getType(): CollapsibleIndicatorConfig.OverflowType {
        return type
    }

    fun getMinLinesToShowCollapse(): Int {
        return minLinesToShowCollapse
    }

    internal fun measureIndicators(
        measurePolicy: LinearLayoutStrategy,
        seeMoreMeasurable: Measurer?,
        collapseMeasurable: Measurer?,
        constraints: Long,
    ) {
        val orientation = if (measurePolicy.isHorizontal()) {
            Orientation.Horizontal
        } else Orientation.Vertical
        // Both minimums are zeroed so each indicator is measured at its own preferred size instead
        // of being stretched to the layout's minimum constraints.
        val constraintFirst = AxisConstraints(constraints, orientation)
            .copy(mainAxisMin = 0, crossAxisMin = 0)
            .toBoxConstraints(orientation)
        if (seeMoreMeasurable != null) {
            // measureAndCache hands the measured result to the callback, which stores both the
            // size and the layout before the measurable itself is cached.
            seeMoreMeasurable.measureAndCache(measurePolicy, constraintFirst) {
                updateSeeMoreSize(measurePolicy, it)
            }
            this.seeMoreMeasurable = seeMoreMeasurable
        }

        if (collapseMeasurable != null) {
            collapseMeasurable.measureAndCache(measurePolicy, constraintFirst) {
                updateCollapseSize(measurePolicy, it)
            }
            this.collapseMeasurable = collapseMeasurable
        }
    }

    private fun updateSeeMoreSize(
        measurePolicy: LinearLayoutStrategy,
        /**
         * This could be null, if the measure implementation doesn't return any size.
         */
        seeMoreLayout: v?,
    ) {
        val width: Int
        val height: Int
        // Sizes are stored as main-axis then cross-axis, so for a vertical policy width holds the
        // vertical extent. A null result records 0 by 0, which still counts as a recorded size for
        // indicatorSize and indicatorFor.
        if (seeMoreLayout != null) {
            width = measurePolicy.getMainAxisSize(seeMoreLayout)
            height = measurePolicy.getCrossAxisSize(seeMoreLayout)
        } else {
            width = 0
            height = 0
        }
        this.seeMoreSize = IntPair(width, height)
        this.seeMoreLayout = seeMoreLayout
    }

    private fun updateCollapseSize(
        measurePolicy: LinearLayoutStrategy,
        /**
         * This could be null, if the measure implementation doesn't return any size.
         */
        layout: v?,
    ) {
        val width: Int
        val height: Int
        if (layout != null) {
            width = measurePolicy.getMainAxisSize(layout)
            height = measurePolicy.getCrossAxisSize(layout)
        } else {
            width = 0
            height = 0
        }
        this.collapseSize = IntPair(width, height)
        this.collapseLayout = layout
    }

    internal fun placeIndicators(
        seeMoreMeasurable: ImageSizer?,
        collapseMeasurable: ImageSizer?,
        isHorizontal: Boolean,
        constraints: Long,
    ) {
        val orientation = if (isHorizontal) Orientation.Horizontal else Orientation.Vertical
        val constraintFirst = AxisConstraints(constraints, orientation)
        if (seeMoreMeasurable != null) {
            // Sizes come from intrinsic measurements rather than a measure pass. The main-axis
            // size is taken against maxHeight of the constraints, and the cross-axis size is then
            // derived from that main-axis size.
            val width = seeMoreMeasurable.intrinsicMainAxisSize(
                isHorizontal,
                constraintFirst.value.maxHeight
            )
            val height = seeMoreMeasurable.intrinsicCrossAxisSize(isHorizontal, width)
            seeMoreSize = IntPair(width, height)
            // as? leaves the cached measurable null when the ImageSizer is not also a Measurer.
            // The layout is cleared because no measure pass produced one, and indicatorFor then
            // yields null unless a factory is set.
            this.seeMoreMeasurable = seeMoreMeasurable as? Measurer
            seeMoreLayout = null
        }

        if (collapseMeasurable != null) {
            val width = collapseMeasurable.intrinsicMainAxisSize(
                isHorizontal,
                constraintFirst.value.maxHeight
            )
            val height = collapseMeasurable.intrinsicCrossAxisSize(isHorizontal, width)
            collapseSize = IntPair(width, height)
            this.collapseMeasurable = collapseMeasurable as? Measurer
            collapseLayout = null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlowLayoutOverflowState) return false

        if (type != other.type) return false
        if (minLinesToShowCollapse != other.minLinesToShowCollapse) return false
        if (minCrossAxisSizeToShowCollapse != other.minCrossAxisSizeToShowCollapse) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same three values that equals compares, multiplying by 31 between fields.
        var result = type.hashCode()
        result = 31 * result + minLinesToShowCollapse.hashCode()
        result = 31 * result + minCrossAxisSizeToShowCollapse.hashCode()
        return result
    }

    override fun toString(): String {
        return "FlowLayoutOverflowState(type=$type, " +
            "minLinesToShowCollapse=$minLinesToShowCollapse, " +
            "minCrossAxisSizeToShowCollapse=$minCrossAxisSizeToShowCollapse)"
    }
}
