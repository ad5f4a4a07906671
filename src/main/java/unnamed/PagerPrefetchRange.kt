/*
 * Reads the pager's layout info on each access and reports a prefetch window that reaches
 * beyondViewportPageCount pages either side of what is on screen, clamped to valid indices.
 */
package unnamed

class PagerPrefetchRange(
    private val pagerState: PagerScrollState,
    private val beyondViewportPageCount: Int,
) : PrefetchRange {

    override val pageCount: Int get() = pagerState.pageCount

    override val itemsPerPage: Int get() {
        if (pagerState.layoutInfo.visiblePages.isEmpty()) return 0
        val itemsSize = viewportSize(pagerState.layoutInfo)
        val itemStride = pagerState.layoutInfo.pageSize + pagerState.layoutInfo.pageSpacing
        // Example: a 1000px viewport with a 320px stride gives 3. A zero stride, or a page wider
        // than the viewport, gives 1.
        return if (itemStride == 0) 1 else (itemsSize / itemStride).coerceAtLeast(1)
    }

    override val hasVisibleItems: Boolean get() = pagerState.layoutInfo.visiblePages.isNotEmpty()

    override val startIndex: Int get() =
        (pagerState.currentPage - beyondViewportPageCount).coerceAtLeast(0)

    /**
     * last() throws on an empty list, so check hasVisibleItems first.
     */
    override val endIndex: Int get() =
        (pagerState.layoutInfo.visiblePages.last().index + beyondViewportPageCount)
            .coerceAtMost(pageCount - 1)
}
