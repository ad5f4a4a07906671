/*
 * Tracks a lazy list's first visible item index and scroll offset as observable int states, plus a
 * nearby index range that is moved with each index change. Measure results feed
 * updateFromMeasureResult, which records the first visible item's key and moves the position.
 * snapTo sets a position directly and drops that key. getAdjustedIndex later uses the key to
 * re-find the item.
 */
package unnamed

class LazyListScrollPosition(initialIndex: Int, initialScrollOffset: Int) {
    private val indexState = mutableIntStateOf(initialIndex)

    private val scrollOffsetState = mutableIntStateOf(initialScrollOffset)

    /**
     * Stays false until a measure result with at least one item arrives, so empty layouts before
     * that keep the initial position.
     */
    private var hasScrolled = false

    val index: Int get() = indexState.intValue

    val scrollOffset: Int get() = scrollOffsetState.intValue

    // Key of the item reported by the last measure result.
    private var lastKey: Any? = null

    /**
     * Range of items around the current index, kept in step with it.
     */
    val indexBounds: NearestRangeState = NearestRangeState(initialIndex, 30, 100)

    private fun setScrollOffset(scrollOffset: Int) {
        scrollOffsetState.intValue = scrollOffset
    }

    private fun setPosition(index: Int, scrollOffset: Int) {
        require(index >= 0) { "Index should be non-negative ($index)" }
        setIndex(index)
        indexBounds.update(index)
        setScrollOffset(scrollOffset)
    }

    fun snapTo(index: Int, scrollOffset: Int) {
        setPosition(index, scrollOffset)
        lastKey = null
    }

    fun setIndex(index: Int) {
        indexState.intValue = index
    }

    fun updateFromMeasureResult(measureResult: ListMeasureResult) {
        lastKey = measureResult.firstVisibleItem?.key
        if (!hasScrolled && measureResult.totalItemsCount <= 0) {
            return
        }
        hasScrolled = true
        val scrollOffset = measureResult.firstVisibleItemScrollOffset
        check(scrollOffset >= 0) { "scrollOffset should be non-negative" }
        // After that first non-empty result, a result with no first visible item moves the
        // position to index 0.
        setPosition(measureResult.firstVisibleItem?.index ?: 0, scrollOffset)
    }

    fun updateScrollOffset(scrollOffset: Int) {
        check(scrollOffset >= 0) { "scrollOffset should be non-negative" }
        setScrollOffset(scrollOffset)
    }

    /**
     * The stored index and range change only when the index found for lastKey differs from
     * initialIndex.
     */
    fun getAdjustedIndex(itemProvider: ListItemProvider, initialIndex: Int): Int {
        return findIndexByKey(itemProvider, lastKey, initialIndex)
            .also { adjustedIndex ->
                if (initialIndex != adjustedIndex) {
                    setIndex(adjustedIndex)
                    indexBounds.update(adjustedIndex)
                }
            }
    }
}
