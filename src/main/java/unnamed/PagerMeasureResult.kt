/*
 * Holds one pager measure pass: visible pages, sizes, viewport offsets and scroll flags.
 * MeasureResult members are delegated to the wrapped measureResult. applyScrollDelta tries to
 * absorb a small scroll without a new measure. It calls applyScrollDelta on every page only after
 * checking that the first page's offset and the current page fraction stay in range. It also
 * checks for room at both viewport ends. On success it returns a new result sharing the same page
 * lists; otherwise it returns null.
 */
package unnamed

import androidx.compose.ui.util.fastForEach
import kotlin.math.absoluteValue

/**
 * An implementation of [PagerLayoutInfo].
 */
class PagerMeasureResult(
    override val visiblePagesInfo: List<PageInfo>,
    override val pageSize: Int,
    override val pageSpacing: Int,
    override val afterContentPadding: Int,
    override val orientation: Orientation,
    override val viewportStartOffset: Int,
    override val viewportEndOffset: Int,
    override val reverseLayout: Boolean,
    override val beyondViewportPageCount: Int,
    val firstVisiblePage: PageInfo?,
    val currentPage: PageInfo?,
    val currentPageOffsetFraction: Float,
    internal val firstVisiblePageScrollOffset: Int,
    val canScrollForward: Boolean,
    override val snapPosition: Alignment4,
    private val measureResult: MeasureResult,
    private val remeasureNeeded: Boolean,
    private val extraPagesBefore: List<PageInfo> = emptyList(),
    private val extraPagesAfter: List<PageInfo> = emptyList(),
    val coroutineScope: CoroutineScope2
) : PagerLayoutInfo, MeasureResult by measureResult {

    /**
     * Width and height come from the delegated measureResult.
     */
    override val size: IntSize2
        get() = IntSize2(width, height)

    /**
     * For example, a viewportStartOffset of -16 gives 16.
     */
    override val startScrollOffset: Int
        get() = -viewportStartOffset

    /**
     * False only when the first visible page is index 0 (or absent) and its scroll offset is 0.
     */
    val canScrollBackward: Boolean
        get() =
            (firstVisiblePage?.index ?: 0) != 0 ||
                    firstVisiblePageScrollOffset != 0

    @Suppress("UNUSED_VARIABLE")
    internal fun applyScrollDelta(delta: Int): PagerMeasureResult? {
        // One scroll step per page.
        val pageSizeWithSpacingLocal = pageSize + pageSpacing
        if (remeasureNeeded ||
            visiblePagesInfo.isEmpty() ||
            firstVisiblePage == null
        ) {
            // Can't apply scroll with pending remeasure
            return null
        }
        // A positive delta lowers the offset. For example, offset 30 and delta 10 give 20, which
        // must stay in [0, 108) when pageSize=100 and pageSpacing=8.
        val newFirstItemScrollOffset = firstVisiblePageScrollOffset - delta
        if (newFirstItemScrollOffset < 0 ||
            newFirstItemScrollOffset >= pageSizeWithSpacingLocal
        ) {
            // relayout will be needed
            return null
        }
        // Avoids dividing by zero when pageSize and pageSpacing are both 0.
        val scrolledFraction = if (pageSizeWithSpacingLocal != 0) {
            delta.toFloat() / pageSizeWithSpacingLocal
        } else {
            0f
        }
        // For example, delta 10 over a 108 step gives about 0.093, so a fraction of 0.2 becomes
        // about 0.107. Reaching ±0.5 would change the current page, so null is returned.
        val newCurrentOffset = currentPageOffsetFraction - scrolledFraction
        if (currentPage == null ||
            newCurrentOffset >= 0.5f || newCurrentOffset <= -0.5f
        ) {
            return null
        }

        val firstItem = visiblePagesInfo.first()
        val lastItem = visiblePagesInfo.last()
        val itemsSize = pageSizeWithSpacingLocal

        // Room at the start edge, measured from the first page's offset, must exceed the size of
        // the delta.
        val hasSpaceBefore = if (delta < 0) {
            firstItem.offset + itemsSize - viewportStartOffset
        } else {
            viewportStartOffset - firstItem.offset
        } > delta.absoluteValue

        // Same check for the last page against viewportEndOffset.
        val hasSpaceAfter = if (delta < 0) {
            lastItem.offset + itemsSize - viewportEndOffset
        } else {
            viewportEndOffset - lastItem.offset
        } > delta.absoluteValue

        if (!hasSpaceBefore || !hasSpaceAfter) {
            // relayout will be needed
            return null
        }

        // Offsets change only after every check passes, so a null return leaves the pages
        // untouched.
        visiblePagesInfo.fastForEach {
            it.applyScrollDelta(delta)
        }
        extraPagesBefore.fastForEach {
            it.applyScrollDelta(delta)
        }
        extraPagesAfter.fastForEach {
            it.applyScrollDelta(delta)
        }
        // Only the fraction and the first-page offset change. canScrollForward also becomes true
        // after a positive delta.
        return PagerMeasureResult(
            visiblePagesInfo,
            pageSize,
            pageSpacing,
            afterContentPadding,
            orientation,
            viewportStartOffset,
            viewportEndOffset,
            reverseLayout,
            beyondViewportPageCount,
            firstVisiblePage,
            currentPage,
            newCurrentOffset,
            firstVisiblePageScrollOffset - delta,
            canScrollForward = canScrollForward || delta > 0, // we scrolled backward, so now can scroll forward
            snapPosition,
            measureResult,
            remeasureNeeded,
            extraPagesBefore,
            extraPagesAfter,
            coroutineScope
        )
    }
}
