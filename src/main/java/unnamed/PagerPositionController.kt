/*
 * Tracks a pager's current page and offset fraction as Compose state. The values are updated from
 * scroll deltas, programmatic jumps and measure results, and each page change is recorded in a
 * PageDeltaTracker. onMeasureResult stores the current page's key, and resolveItemIndex passes
 * that key to ItemIndexResolver to get a possibly different index. scrollToPage clears the key.
 */
package unnamed

import androidx.compose.foundation.pager.PagerMeasureResult
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

class PagerPositionController(
    currentPage: Int,
    currentPageOffsetFraction: Float,
    private val state: PagerState,
) {

    private var currentPageState by mutableIntStateOf(currentPage)
    private var currentPageOffsetState by mutableFloatStateOf(currentPageOffsetFraction)

    val pageDeltaTracker = PageDeltaTracker(currentPage, 30, 100)

    val currentPage: Int
        get() = currentPageState

    val currentPageOffset: Float
        get() = currentPageOffsetState

    /**
     * Once a measure pass has produced visible pages, this stays true, so later measure results
     * with no visible pages still update the position.
     */
    private var hasLaidOut = false
    private var lastItemKey: Any? = null

    private fun setCurrentPage(index: Int) {
        currentPageState = index
    }

    private fun setCurrentPageOffset(offset: Float) {
        currentPageOffsetState = offset
    }

    private fun updateCurrentPage(
        index: Int,
        offset: Float,
    ) {
        setCurrentPage(index = index)
        pageDeltaTracker.recordPage(index)
        setCurrentPageOffset(offset = offset)
    }

    fun onScroll(delta: Int) {
        // When the page size is zero, a scroll adds nothing to the offset.
        val offsetFraction = when (state.pageSize == 0) {
            true -> 0f
            false -> delta.toFloat() / (state.pageSize + state.layoutInfo.pageSpacing)
        }
        // Deltas accumulate: with pageSize 400 and no spacing, a delta of 100 adds 0.25 to the offset.
        setCurrentPageOffset(currentPageOffset + offsetFraction)
    }

    fun resolveItemIndex(
        itemProvider: PagerLazyLayoutItemProvider,
        index: Int,
    ): Int {
        val resolvedItemIndex = ItemIndexResolver.resolve(
            itemProvider = itemProvider,
            lastKey = lastItemKey,
            index = index,
        )

        // The current page and the tracker change only when the resolver returned a different
        // index; the offset is left as it was.
        if (index != resolvedItemIndex) {
            setCurrentPage(index = resolvedItemIndex)
            pageDeltaTracker.recordPage(resolvedItemIndex)
        }

        return resolvedItemIndex
    }

    fun scrollToPage(
        index: Int,
        offsetFraction: Float,
    ) {
        updateCurrentPage(index = index, offset = offsetFraction)
        // Clears the stored key, so resolveItemIndex gets no previous key until the next measure
        // pass stores one.
        lastItemKey = null
    }

    fun updateOffset(offsetFraction: Float) {
        setCurrentPageOffset(offset = offsetFraction)
    }

    fun onMeasureResult(measureResult: PagerMeasureResult) {
        // The key is stored before the layout check, even when no pages are visible.
        lastItemKey = measureResult.currentPage?.key

        // Skip position updates until a measure pass has produced visible pages
        if (hasLaidOut || !measureResult.visiblePagesInfo.isEmpty()) {
            hasLaidOut = true

            // A measure result without a current page moves the pager to index 0.
            updateCurrentPage(
                index = measureResult.currentPage?.index ?: 0,
                offset = measureResult.currentPageOffsetFraction,
            )
        }
    }
}
