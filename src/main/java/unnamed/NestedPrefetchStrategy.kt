/*
 * Keeps at most one scroll-ahead prefetch handle at a time, along with its index, direction, last
 * scroll delta and last item count. onPreScroll schedules the item just past the visible edge in
 * the scroll direction. It cancels the old handle only when the direction flips. onLayoutUpdate
 * drops a handle whose index no longer matches the edge. It also schedules again when the item
 * count changes after a non-zero scroll, such as when items are appended while scrolling. Nested
 * prefetching is separate and keeps no state here.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState

/**
 * Prefetches the next item in the scroll direction, marks it urgent once the scroll
 * would reach it, and prefetches nested items starting at the first visible one.
 */
internal class NestedPrefetchStrategy(
    private val initialNestedPrefetchItemCount: Int
) : ListPrefetchStrategy {
    
    /**
     * -1 means no prefetch is in flight; cancelPrefetch restores this value.
     */
    private var prefetchingIndex = -1
    private var lastScrollDelta = 0f
    /**
     * -1 until the first layout update, so the first update never counts as an item-count change.
     */
    private var lastItemCount = -1
    private var scrollingForward = false
    private var prefetchHandle: LazyLayoutPrefetchState.PrefetchHandle? = null

    /**
     * Needs a non-empty items list, since first() and last() throw on empty input; every caller
     * checks isNotEmpty first. Visible items 4..9 give 10 going forward and 3 going backward.
     */
    private fun nextPrefetchIndex(
        layoutInfo: ListLayoutConfig,
        scrollingForward: Boolean
    ): Int = if (scrollingForward) {
        layoutInfo.items.last().index + 1
    } else {
        layoutInfo.items.first().index - 1
    }

    /**
     * A layout pass can shift the visible edge, for example after a jump. A handle for a stale
     * index is then cancelled so it stops using work.
     */
    private fun cancelIfIndexChanged(
        layoutInfo: ListLayoutConfig,
        prefetchingIndex: Int,
        scrollingForward: Boolean
    ) {
        if (prefetchingIndex != -1 && layoutInfo.items.isNotEmpty()) {
            val nextIndex = nextPrefetchIndex(layoutInfo, scrollingForward)
            if (prefetchingIndex != nextIndex) {
                cancelPrefetch()
            }
        }
    }

    private fun cancelPrefetch() {
        prefetchingIndex = -1
        prefetchHandle?.cancel()
        prefetchHandle = null
    }

    /**
     * A nestedPrefetchItemCount of -1 falls back to the constructor value. A count of 3 with first
     * visible index 7 schedules 7, 8 and 9. A count of zero or less schedules nothing, and the
     * handles are not kept.
     */
    override fun NestedItemsPrefetchScope.prefetchNestedItems(firstVisibleItemIndex: Int) {
        val count = if (nestedPrefetchItemCount == -1) {
            initialNestedPrefetchItemCount
        } else {
            nestedPrefetchItemCount
        }
        for (i in 0 until count) {
            schedulePrefetch(firstVisibleItemIndex + i)

        }
    }

    override fun PrefetchRequestScope.onPreScroll(
        delta: Float,
        layoutInfo: ListLayoutConfig
    ) {
        if (layoutInfo.items.isNotEmpty()) {
            // A negative delta means scrolling forward, towards higher indices.
            val forward = delta < 0
            val indexToPrefetch = nextPrefetchIndex(layoutInfo, forward)
            // Indices past either end of the list, such as -1 or itemCount, are never scheduled.
            if (indexToPrefetch in 0..<layoutInfo.itemCount) {
                if (indexToPrefetch != prefetchingIndex) {
                    // A handle in the same direction is overwritten without being cancelled. A
                    // handle from the opposite direction is cancelled first.
                    if (scrollingForward != forward) {
                        cancelPrefetch()
                    }
                    scrollingForward = forward
                    prefetchingIndex = indexToPrefetch
                    prefetchHandle = schedulePrefetch(indexToPrefetch)
                }
                if (forward) {
                    val lastItem = layoutInfo.items.last()
                    // This is how far the last item's trailing edge and spacing reach past the
                    // viewport end. With offset 900, size 200, spacing 10 and end 1000 the
                    // distance is 110. A delta of -150 (110 < 150) marks the prefetch urgent,
                    // while -30 does not.
                    val lastItemDistance = lastItem.offset + lastItem.size + layoutInfo.spacing - layoutInfo.endPosition
                    if (lastItemDistance < -delta) {
                        prefetchHandle?.markAsUrgent()
                    }
                } else {
                    val firstItem = layoutInfo.items.first()
                    val firstItemScrollOffset = firstItem.offset
                    // Backward, this is how far the first item sticks out before the start. With
                    // start 0 and offset -40 it is 40, so a delta of 60 marks the prefetch urgent.
                    if (layoutInfo.startPosition - firstItemScrollOffset < delta) {
                        prefetchHandle?.markAsUrgent()
                    }
                }
            }
        }
        // This is kept even when nothing is visible, so onLayoutUpdate still knows the last
        // direction.
        lastScrollDelta = delta
    }

    override fun PrefetchRequestScope.onLayoutUpdate(
        layoutInfo: ListLayoutConfig
    ) {
        cancelIfIndexChanged(layoutInfo, prefetchingIndex, scrollingForward)
        val newItemCount = layoutInfo.itemCount
        // Schedules again only after at least one earlier layout, a non-zero last scroll and a
        // changed item count. For example, when 20 items grow to 40 mid-scroll, the new edge item
        // gets prefetched.
        if (lastItemCount != -1 && lastScrollDelta != 0f && lastItemCount != newItemCount &&
            layoutInfo.items.isNotEmpty()
        ) {
            val indexToPrefetch = nextPrefetchIndex(layoutInfo, lastScrollDelta < 0)
            if (indexToPrefetch in 0..<newItemCount) {
                prefetchingIndex = indexToPrefetch
                prefetchHandle = schedulePrefetch(indexToPrefetch)
            }
        }
        lastItemCount = newItemCount
    }
}
