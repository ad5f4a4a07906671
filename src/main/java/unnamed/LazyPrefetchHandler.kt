package unnamed

import androidx.compose.foundation.lazy.layout.i

/**
 * Lazy layout callbacks that prefetch the line next to the visible items while scrolling.
 *
 * @param nestedPrefetchItemCount the number of items to prefetch when the scope doesn't define a
 * prefetch count.
 */
internal class LazyPrefetchHandler(private val nestedPrefetchItemCount: Int) : LazyLayoutCallbacks {
    /**
     * The last scrolling direction.
     */
    private var lastScrollingForward = false

    /**
     * The last scroll delta.
     */
    private var lastDelta = 0f

    /**
     * The index of the line from which currently we prefetch items.
     */
    private var currentPrefetchIndex = -1

    /**
     * On scroll prefetch requests.
     */
    private val prefetchRequests = EditCommandList(arrayOfNulls<i.b>(16), 0)

    /**
     * The last total items count.
     */
    private var lastTotalItemCount = -1

    /**
     * A negative delta means scrolling forward. The adjacent line and item lie past the last
     * visible item when going forward and before the first when going back.
     */
    override fun onScroll(lineItemProvider: LineItemProvider, delta: Float, layoutInfo: ViewportSize) {
        if (layoutInfo.items.isNotEmpty()) {
            val scrollingForward = delta < 0
            val adjacentLineIndex = adjacentLineIndex(layoutInfo, scrollingForward)
            val adjacentItemIndex = adjacentItemIndex(layoutInfo, scrollingForward)
            // Nothing is prefetched at either end of the list, where the adjacent item index would
            // be -1 or totalItemCount.
            if (adjacentItemIndex in 0 until layoutInfo.totalItemCount) {
                // Requests are rebuilt only when the adjacent line changes, so repeated scrolls
                // toward the same line keep the existing requests.
                if (adjacentLineIndex != currentPrefetchIndex && adjacentLineIndex >= 0) {
                    if (lastScrollingForward != scrollingForward) {
                        // the scrolling direction has been changed which means the last prefetched is
                        // not relevant anymore.
                        val content = prefetchRequests.content
                        for (index in 0 until prefetchRequests.size) {
                            (content[index] as i.b).cancel()
                        }
                    }
                    lastScrollingForward = scrollingForward
                    currentPrefetchIndex = adjacentLineIndex
                    prefetchRequests.clear()
                    prefetchRequests.addAll(prefetchRequests.size, lineItemProvider.getLineItems(adjacentLineIndex))
                }
                // the adjacent line will become visible within this scroll delta
                if (scrollingForward) {
                    val lastItem = layoutInfo.items.last()
                    val end = getAxisOffset(lastItem, layoutInfo.orientation) +
                        getOrientedSize(lastItem, layoutInfo.orientation) + layoutInfo.spacing
                    // end is the last item's far edge plus spacing. For example, with end 1000,
                    // viewportEndOffset 950 and delta -60, the gap is 50 < 60. The line enters
                    // within this delta, so a() runs on every pending request.
                    if (end - layoutInfo.viewportEndOffset < -delta) {
                        val content = prefetchRequests.content
                        for (index in 0 until prefetchRequests.size) {
                            (content[index] as i.b).a()
                        }
                    }
                } else {
                    val firstItem = layoutInfo.items.first()
                    val start = getAxisOffset(firstItem, layoutInfo.orientation)
                    // Mirror of the forward case. With viewportStartOffset 0, start -30 and delta
                    // 40, the gap is 30 < 40, so the requests run now.
                    if (layoutInfo.viewportStartOffset - start < delta) {
                        val content = prefetchRequests.content
                        for (index in 0 until prefetchRequests.size) {
                            (content[index] as i.b).a()
                        }
                    }
                }
            }
        }
        // This is recorded even when no items are laid out. onLayout reads it as the most recent
        // direction and uses 0 to mean no scroll.
        lastDelta = delta
    }

    override fun onLayout(lineItemProvider: LineItemProvider, layoutInfo: ViewportSize) {
        // Stale requests for a line that is no longer adjacent are dropped before any new prefetch
        // is considered.
        cancelIfLineChanged(layoutInfo, currentPrefetchIndex, lastScrollingForward)
        // if the total items count in this lazy layout have been changed
        // AND we have a delta applied for the current re-measure, then the item
        // count in our layouted line might be no longer valid and we need to immediately perform
        // a prefetch
        val totalItemCount = layoutInfo.totalItemCount
        // -1 marks the first layout, which has no previous count to compare against.
        if (lastTotalItemCount != -1 &&
            lastDelta != 0f &&
            lastTotalItemCount != totalItemCount &&
            layoutInfo.items.isNotEmpty()
        ) {
            // A layout carries no delta of its own, so the direction comes from the last scroll.
            val scrollingForward = lastDelta < 0
            val adjacentLineIndex = adjacentLineIndex(layoutInfo, scrollingForward)
            val adjacentItemIndex = adjacentItemIndex(layoutInfo, scrollingForward)
            if (adjacentItemIndex in 0 until layoutInfo.totalItemCount &&
                adjacentLineIndex != currentPrefetchIndex && adjacentLineIndex >= 0
            ) {
                currentPrefetchIndex = adjacentLineIndex
                prefetchRequests.clear()
                prefetchRequests.addAll(prefetchRequests.size, lineItemProvider.getLineItems(adjacentLineIndex))
            }
        }

        // This is updated on every layout, so only a change between consecutive layouts triggers
        // an immediate prefetch.
        lastTotalItemCount = totalItemCount
    }

    /**
     * Returns the index of the line next to the visible items in the scrolling direction.
     */
    private fun adjacentLineIndex(layoutInfo: ViewportSize, forward: Boolean) = if (forward) {
        // A line is a row in vertical layouts and a column in horizontal ones.
        if (layoutInfo.orientation == Orientation.Vertical) {
            layoutInfo.items.last().row + 1
        } else {
            layoutInfo.items.last().column + 1
        }
    } else {
        if (layoutInfo.orientation == Orientation.Vertical) {
            layoutInfo.items.first().row - 1
        } else {
            layoutInfo.items.first().column - 1
        }
    }

    /**
     * Returns the index of the item next to the visible items in the scrolling direction.
     */
    private fun adjacentItemIndex(layoutInfo: ViewportSize, forward: Boolean) = if (forward) {
        layoutInfo.items.last().index + 1
    } else {
        layoutInfo.items.first().index - 1
    }

    private fun cancelIfLineChanged(layoutInfo: ViewportSize, currentPrefetchingLineIndex: Int, forward: Boolean) {
        if (currentPrefetchingLineIndex != -1 && layoutInfo.items.isNotEmpty()) {
            // Despite its name, this is the adjacent line in the last scroll direction, compared
            // against the line being prefetched.
            val firstVisibleLineIndex = adjacentLineIndex(layoutInfo, forward)
            // if the layout has changed and the adjacent line is no longer the one being
            // prefetched, drop the current prefetch requests
            if (currentPrefetchingLineIndex != firstVisibleLineIndex) {
                cancelPrefetchRequests()
            }
        }
    }

    /**
     * Cancels prefetching.
     */
    private fun cancelPrefetchRequests() {
        // Resetting to -1 lets the next scroll toward any line start fresh requests.
        currentPrefetchIndex = -1
        val content = prefetchRequests.content
        for (index in 0 until prefetchRequests.size) {
            (content[index] as i.b).cancel()
        }
        prefetchRequests.clear()
    }

    override fun prefetchItemsAt(scope: PrefetchScope, firstVisibleItemIndex: Int) {
        // A prefetchCount of -1 falls back to the constructor value. For example, first index 10
        // with count 2 prefetches 10 and 11; a count of 0 or less prefetches nothing.
        val prefetchCount =
            if (scope.prefetchCount == -1) {
                nestedPrefetchItemCount
            } else {
                scope.prefetchCount
            }
        repeat(prefetchCount) { offset ->
            scope.prefetch(firstVisibleItemIndex + offset)
        }
    }
}
