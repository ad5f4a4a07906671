/*
 * Implements the lookahead-pass placeable that pairs with a node coordinator. Density, font scale,
 * layout direction, source and neighbour links all come from that coordinator, while position and
 * measure result are held here. Placement goes through placeAt, which updates the position and
 * then, unless placing shallowly, places children from the stored measure result. setMeasureResult
 * records the measured size and refreshes the alignment-line cache when the lines change. A
 * measure result must be stored before any full placement, because measureResult() fails while
 * none is set.
 */
package unnamed

import androidx.compose.ui.graphics.g

abstract class LookaheadDelegate(
    val coordinator: NodeCoordinator
) : PlaceableBase(), Measurer {
    /**
     * Null until a result is stored; measureResult() calls throwError while it is null, and
     * hasMeasureResult reports whether it is set.
     */
    private var measureResult: MeasureResult? = null

    override var position: Vector2 = Vector2.Zero

    /**
     * Default placement delegates to the stored measure result, so it needs a prior measurement.
     */
    protected open fun placeChildren() {
        measureResult().placeChildren()
    }

    /**
     * Only a changed position re-places the lookahead pass delegate and calls onPositionChanged,
     * but placement is marked valid whenever it was invalid, even at an unchanged position.
     */
    private fun updatePosition(position: Vector2) {
        if (this.position != position) {
            this.position = position
            val lookaheadDelegate =
                layoutNode.layoutDelegate.lookaheadPassDelegate
            // When the layout node has no lookahead pass delegate, only onPositionChanged runs.
            lookaheadDelegate?.replaceAtCurrentPosition()
            onPositionChanged(coordinator)
        }
        if (!isPlacementValid) {
            markPlacementValid(measureResult())
        }
    }

    final override fun placeAt(
        position: Vector2,
        zIndex: Float,
        layerBlock: (g.() -> Unit)?
    ) {
        this.updatePosition(position)
        // A shallow placement moves only this delegate; any other placement places its children too.
        if (isShallowPlacing) return
        placeChildren()
    }

    override fun replaceAtCurrentPosition() {
        // The position is unchanged here, so updatePosition only marks placement valid if needed,
        // and children are then placed unless placing shallowly.
        placeAt(position, 0f, null)
    }

    val lookaheadCoordinates: LookaheadCoordinates = LookaheadCoordinates(this)

    override val coordinates: Coordinates
        get() = lookaheadCoordinates

    open val alignmentLinesOwner: AlignmentLinesOwner
        get() = coordinator.layoutNode.layoutDelegate.lookaheadAlignmentLinesOwner!!
    override val isLookingAhead: Boolean
        get() = true

    abstract override fun minIntrinsicHeight(width: Int): Int

    abstract override fun minIntrinsicWidth(height: Int): Int

    abstract override fun maxIntrinsicWidth(height: Int): Int

    abstract override fun maxIntrinsicHeight(width: Int): Int

    fun placeWithOffset(position: Vector2) {
        // Adds apparentToRealOffset and never places children; e.g. position (10, 5) with offset
        // (2, 3) stores (12, 8).
        updatePosition(position + apparentToRealOffset)
    }

    val size
        get() = sizeValue()

    override val fontScale: Float
        get() = coordinator.fontScale
    override val source: Any?
        get() = coordinator.source
    override val density: Float
        get() = coordinator.density
    override val layoutDirection: LayoutDirection
        get() = coordinator.layoutDirection

    /**
     * Sums the positions of this delegate and its parents up to [ancestor],
     * skipping agnostically placed ones when [excludingAgnosticOffset] is set.
     */
    fun positionIn(
        ancestor: LookaheadDelegate,
        excludingAgnosticOffset: Boolean
    ): Vector2 {
        // The ancestor's own position is never added; e.g. this at (3, 4) under a parent at (10,
        // 0) under ancestor gives (13, 4), or (3, 4) if the parent is agnostic and
        // excludingAgnosticOffset is true.
        var position = Vector2.Zero
        var wrapper: LookaheadDelegate = this
        while (wrapper != ancestor) {
            if (!wrapper.isPlacedAgnostically || !excludingAgnosticOffset) {
                position = position + wrapper.position
            }
            // The !! calls throw NullPointerException if ancestor is not on the wrappedBy chain of
            // lookahead delegates.
            wrapper = wrapper.coordinator.wrappedBy!!.lookaheadDelegate!!
        }
        return position
    }

    override val previousCoordinator: PlaceableBase?
        get() = coordinator.wrapped?.lookaheadDelegate
    override val nextCoordinator: PlaceableBase?
        get() = coordinator.wrappedBy?.lookaheadDelegate

    private fun setMeasureResult(measureResult: MeasureResult?) {
        // The and-mask keeps a negative height from filling the upper bits; e.g. width 100, height
        // 50 packs to (100 shl 32) or 50.
        if (measureResult != null) {
            // Width is packed into the upper 32 bits, height into the lower 32 bits.
            setMeasuredDimensions(
                IntSizeUtils(
                    (measureResult.width.toLong() shl 32) or
                            (measureResult.height.toLong() and 0xffffffffL)
                )
            )
        } else {
            // Without a result the measured dimensions are reset to zero.
            setMeasuredDimensions(IntSizeUtils.Zero)
        }
        // Lines are copied only for a new non-null result whose lines differ from the cache when
        // at least one side is non-empty; e.g. empty lines with a null cache skip this block.
        if (
            this.measureResult != measureResult &&
            measureResult != null &&
            (!alignmentLinesCache.isNullOrEmpty() ||
                    !measureResult.alignmentLines.isEmpty()) &&
            measureResult.alignmentLines != alignmentLinesCache
        ) {
            // Dependents are flagged through markDirty before the cache is rewritten.
            alignmentLinesOwner.alignmentLines.markDirty()
            val newAlignmentLines =
                alignmentLinesCache ?: LinkedHashMap<AlignmentLine, Int>().also {
                    alignmentLinesCache = it
                }
            newAlignmentLines.clear()
            newAlignmentLines.putAll(measureResult.alignmentLines)
        }
        // Assigned last so the comparison above still sees the previous result.
        this.measureResult = measureResult
    }

    override val hasMeasureResult: Boolean
        get() = measureResult != null

    override fun measureResult(): MeasureResult = measureResult
        ?: throwError("LookaheadDelegate has not been measured yet when measureResult is requested.")

    override val layoutNode: LayoutNode
        get() = coordinator.layoutNode

    private var alignmentLinesCache: MutableMap<AlignmentLine, Int>? = null
    /**
     * Read by getCachedAlignmentLine and kept apart from alignmentLinesCache, which only
     * setMeasureResult fills.
     */
    protected val cachedAlignmentLines: MutableIntValueMap<AlignmentLine> = mutableIntValueMapOf()

    // Int.MIN_VALUE is returned for lines that are not cached.
    fun getCachedAlignmentLine(alignmentLine: AlignmentLine): Int =
        cachedAlignmentLines.getOrDefault(alignmentLine, Int.MIN_VALUE)

    /**
     * Uses the same width-high, height-low packing as setMeasureResult.
     */
    val measuredSize: IntSizeUtils
        get() = IntSizeUtils(
            (measuredWidth.toLong() shl 32) or (measuredHeight.toLong() and 0xffffffffL)
        )

}
