/*
 * Holds one measured lazy-layout item and places its children. The main-axis size is the largest
 * child extent, packed together with crossAxisSize into size. placeAt, or place, must run first:
 * it sets offset, row, column, mainAxisLayoutSize and the startOffset to endOffset window.
 * applyDelta may shift offset while isPlaced is false. placeChildren then places each placeable at
 * offset, adjusted by its animation from animator, mirrored for reverseLayout and shifted by
 * visualOffset.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimation
import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimator
import androidx.compose.ui.layout.Placeable

/**
 * A lazy layout item holding its measured children.
 */
internal class LazyLayoutMeasuredItem(
    override val index: Int,
    override val key: Any,
    override val isVertical: Boolean,
    private val crossAxisSize: Int,
    mainAxisSpacing: Int,
    private val reverseLayout: Boolean,
    private val layoutDirection: LayoutDirection,
    private val beforeContentPadding: Int,
    private val afterContentPadding: Int,
    private val placeables: List<Placeable>,
    private val visualOffset: Long,
    private val contentType: Any?,
    private val animator: LazyLayoutItemAnimator<LazyLayoutMeasuredItem>,
    override val constraints: Long,
    override val lane: Int,
    override val span: Int
) : ViewportBounds, StickyItem {

    override val placeableCount get() = placeables.size

    /**
     * How much space main axis take.
     */
    val mainAxisSize: Int = run {
        // This is the largest main-axis value over all placeables, and 0 for an empty list;
        // children of 40 and 60 give 60.
        var size = 0
        repeat(placeables.size) { index ->
            val placeable = placeables[index]
            size = maxOf(
                size,
                if (isVertical) {
                    placeable.t0()
                } else {
                    placeable.B0()
                }
            )
        }
        size
    }

    /**
     * [mainAxisSize] + spacing.
     */
    override val mainAxisSizeWithSpacing: Int = MathUtils.coerceAtLeast(mainAxisSize + mainAxisSpacing, 0)

    /**
     * Size of the item occupied on both axes.
     */
    override val size: Long = if (isVertical) {
        // The cross size goes in the high 32 bits and the main size in the low ones. The mask
        // stops a negative low half from sign-extending into the high half. A vertical item with
        // cross size 300 and main size 60 gives (300 shl 32) or 60.
        IntSize.create((crossAxisSize.toLong() shl 32) or (mainAxisSize.toLong() and 0xffffffffL))
    } else {
        // Horizontal items swap the halves, putting the main size in the high bits.
        IntSize.create((mainAxisSize.toLong() shl 32) or (crossAxisSize.toLong() and 0xffffffffL))
    }

    /**
     * The item offset known after layout is calculated.
     */
    override var offset: Long = IntOffset.Companion.zero()
        private set

    /**
     * Start offset of the outer box considering content padding.
     */
    private var startOffset: Int = 0

    /**
     * End offset of the outer box considering content padding.
     */
    private var endOffset: Int = 0

    /**
     * Stays -1 until placeAt stores a row, and place() passes -1 as well.
     */
    override var row: Int = -1
        private set

    override var column: Int = -1
        private set

    /**
     * Once this is true, applyDelta leaves offset and the animations untouched.
     */
    override var isPlaced: Boolean = false

    /**
     * Main axis size of the layout, set by [placeAt] and needed by [placeChildren].
     */
    private var mainAxisLayoutSize: Int = Unset

    private val Long.mainAxisOf: Int
        get() = if (isVertical) IntOffset.getY(this) else IntOffset.getX(this)

    /**
     * Places the item without a grid position, so row and column become -1.
     */
    override fun place(mainAxisOffset: Int, crossAxisOffset: Int, layoutWidth: Int, layoutHeight: Int) {
        placeAt(mainAxisOffset, crossAxisOffset, layoutWidth, layoutHeight, -1, -1)
    }

    private val Placeable.mainAxisSizeOf: Int
        get() = if (isVertical) t0() else B0()

    /**
     * Places all the children at the previously specified position.
     */
    fun placeChildren(placementScope: Placeable.PlacementScope, isLookingAhead: Boolean) {
        // Unset is Int.MIN_VALUE and is replaced by placeAt or updateMainAxisLayoutSize. Without
        // either call there is no layout size for the window bounds and the mirroring below.
        if (mainAxisLayoutSize == Unset) {
            PreconditionErrors.fail("position() should be called first")
        }
        repeat(placeableCount) { index ->
            val placeable = placeables[index]
            // A child counts as before the window only when it lies wholly before startOffset: a
            // startOffset of -16 and an extent of 50 give a minOffset of -66.
            val minOffset = startOffset - placeable.mainAxisSizeOf
            val maxOffset = endOffset
            var offset = offset
            val animation = animator.e(key, index)

            if (animation != null) {
                // The lookahead pass gives the unanimated offset to F and places the child there
                // unchanged.
                if (isLookingAhead) {
                    animation.F(offset)
                } else {
                    // Starts from q() unless it equals LazyLayoutItemAnimation.s.a(), in which
                    // case it starts from the item offset, and then adds r().
                    val previousAnimatedOffset =
                        if (!IntOffset.isEqual(animation.q(), LazyLayoutItemAnimation.s.a())) {
                            animation.q()
                        } else {
                            offset
                        }
                    val newOffset = IntOffset.plus(previousAnimatedOffset, animation.r())
                    // This test uses only the main axis and runs before reverse mirroring and
                    // visualOffset are applied.
                    if ((offset.mainAxisOf <= minOffset && newOffset.mainAxisOf <= minOffset) ||
                        (offset.mainAxisOf >= maxOffset && newOffset.mainAxisOf >= maxOffset)
                    ) {
                        // both the current and the animated offsets are outside the visible bounds
                        animation.n()
                    }
                    offset = newOffset
                }
            }
            val placementAnimation = animation?.p()

            // Mirrors the main-axis coordinate as mainAxisLayoutSize minus position minus child
            // extent, and keeps the cross coordinate. A vertical layout of 1000 with y 100 and
            // extent 50 gives y 850.
            if (reverseLayout) {
                val mainAxisOffset = if (isVertical) {
                    IntOffset.getX(offset)
                } else {
                    mainAxisLayoutSize - IntOffset.getX(offset) - placeable.mainAxisSizeOf
                }
                val crossAxisOffset = if (isVertical) {
                    mainAxisLayoutSize - IntOffset.getY(offset) - placeable.mainAxisSizeOf
                } else {
                    IntOffset.getY(offset)
                }
                offset = IntOffset.create((mainAxisOffset.toLong() shl 32) or (crossAxisOffset.toLong() and 0xffffffffL))
            }

            // Added after the mirroring, so visualOffset itself is never mirrored.
            offset = IntOffset.plus(offset, visualOffset)

            if (!isLookingAhead && animation != null) {
                // E receives the final position, including the mirroring and visualOffset.
                animation.E(offset)
            }
            with(placementScope) {
                if (isVertical) {
                    // The variant that takes placementAnimation is used only when p() returned
                    // one.
                    if (placementAnimation != null) {
                        placeable.d0(offset, placementAnimation)
                    } else {
                        placeable.a0(offset)
                    }
                } else {
                    if (placementAnimation != null) {
                        placeable.V(offset, placementAnimation)
                    } else {
                        placeable.U(offset)
                    }
                }
            }
        }
    }

    /**
     * Calculates the position of the [Placeable]s so they can be placed later
     * with [placeChildren].
     */
    fun placeAt(
        mainAxisOffset: Int,
        crossAxisOffset: Int,
        layoutWidth: Int,
        layoutHeight: Int,
        row: Int,
        column: Int
    ) {
        // Stored for placeChildren, which needs it for the visible window and for reverse
        // mirroring.
        mainAxisLayoutSize = if (isVertical) layoutHeight else layoutWidth

        val crossAxisLayoutSize = if (isVertical) layoutWidth else layoutHeight

        // Vertical RTL items are mirrored across the width: a layout of 400, an offset of 10 and a
        // crossAxisSize of 100 give 290.
        val finalCrossAxisOffset = if (isVertical && layoutDirection == LayoutDirection.Rtl) {
            crossAxisLayoutSize - crossAxisOffset - crossAxisSize
        } else {
            crossAxisOffset
        }

        offset = if (isVertical) {
            IntOffset.create((finalCrossAxisOffset.toLong() shl 32) or (mainAxisOffset.toLong() and 0xffffffffL))
        } else {
            IntOffset.create((mainAxisOffset.toLong() shl 32) or (finalCrossAxisOffset.toLong() and 0xffffffffL))
        }

        this.row = row
        this.column = column

        // The visible window is widened by the content padding: a height of 800 with padding of 16
        // before and 24 after gives -16 to 824.
        startOffset = -beforeContentPadding
        endOffset = mainAxisLayoutSize + afterContentPadding
    }

    /**
     * Updates the main axis layout size and the end offset derived from it.
     */
    fun updateMainAxisLayoutSize(mainAxisLayoutSize: Int) {
        // startOffset stays as placeAt set it, and only the end of the window moves.
        this.mainAxisLayoutSize = mainAxisLayoutSize
        endOffset = mainAxisLayoutSize + afterContentPadding
    }

    /**
     * Updates the main axis offset by the specified [delta].
     * @param updateAnimations whether the animations' lookahead offsets are shifted too
     */
    fun applyDelta(delta: Int, updateAnimations: Boolean) {
        // Moves only the main-axis coordinate: a vertical offset of (10, 200) with a delta of -30
        // becomes (10, 170).
        if (!isPlaced) {
            offset = if (isVertical) {
                IntOffset.create(
                    (IntOffset.getX(offset).toLong() shl 32) or
                        ((IntOffset.getY(offset) + delta).toLong() and 0xffffffffL)
                )
            } else {
                IntOffset.create(
                    ((IntOffset.getX(offset) + delta).toLong() shl 32) or
                        (IntOffset.getY(offset).toLong() and 0xffffffffL)
                )
            }
            if (updateAnimations) {
                // The value from s() for each child's animation is shifted by the same delta
                // through J, keeping it in step with offset.
                repeat(placeableCount) { index ->
                    val animation = animator.e(key, index)
                    if (animation != null) {
                        val lookaheadOffset = animation.s()
                        animation.J(
                            if (isVertical) {
                                IntOffset.create(
                                    (IntOffset.getX(lookaheadOffset).toLong() shl 32) or
                                        ((IntOffset.getY(lookaheadOffset) + delta).toLong() and 0xffffffffL)
                                )
                            } else {
                                IntOffset.create(
                                    ((IntOffset.getX(lookaheadOffset) + delta).toLong() shl 32) or
                                        (IntOffset.getY(lookaheadOffset).toLong() and 0xffffffffL)
                                )
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Reads g() from the placeable at index, and an index outside placeables throws from the list.
     */
    override fun getParentData(index: Int): Any? = placeables[index].g()

    /**
     * Returns the single item offset for every index.
     */
    override fun getOffsetAt(index: Int): Long = offset
}

/**
 * The marker object for the not set item position.
 */
private const val Unset = Int.MIN_VALUE
