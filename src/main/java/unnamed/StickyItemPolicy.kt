/*
 * Decides which sticky item sticks for a given visible range, and where it is drawn along the main
 * axis. A single shared default strategy is exposed through the companion. placeStickyItems picks
 * at most one sticky index. calculateStickyOffset then places it so that the next visible sticky
 * item pushes it out.
 */
package unnamed

interface StickyItemPolicy {
    companion object {
        private val DEFAULT_STRATEGY = object : StickyItemPolicy {
            override fun placeStickyItems(
                firstVisibleItemIndex: Int,
                lastVisibleItemIndex: Int,
                stickyItems: State,
            ): State {
                // An inverted range or an empty sticky list gives an empty result, for example
                // first visible 5 and last visible 3.
                if (lastVisibleItemIndex - firstVisibleItemIndex < 0 || stickyItems.size == 0) {
                    return emptyIntList()
                }
                // Sticks the last sticky item placed at or before the first visible item
                var stickyItemIndex = -1
                val indices = 0 until stickyItems.size
                for (index in indices) {
                    // The early break relies on stickyItems being in ascending order. With [0, 4,
                    // 9] and first visible 6, the loop stops at 9 and keeps 4.
                    if (stickyItems.get(index) > firstVisibleItemIndex) break
                    stickyItemIndex = stickyItems.get(index)
                }
                return if (stickyItemIndex == -1) emptyIntList() else intListOf(stickyItemIndex)
            }

            override fun calculateStickyOffset(
                visibleStickyItems: List<StickyItem>,
                itemIndex: Int,
                itemSize: Int,
                itemOffset: Int,
                beforeContentPadding: Int,
                afterContentPadding: Int,
                layoutWidth: Int,
                layoutHeight: Int,
            ): Int {
                // The next sticky item pushes the sticking one out once they meet
                val stickyItem = visibleStickyItems.find { it.index != itemIndex }
                // Int.MIN_VALUE marks that no other sticky item is visible.
                val nextItemOffset = stickyItem?.mainAxisOffset() ?: Int.MIN_VALUE
                // An unknown offset falls back to the edge of the leading content padding, and an
                // offset further out than that edge is clamped to it.
                val offsetBeforePadding = itemOffset.takeIf { it != Int.MIN_VALUE } ?: -beforeContentPadding
                val finalOffset = offsetBeforePadding.coerceAtLeast(-beforeContentPadding)

                return if (nextItemOffset != Int.MIN_VALUE) {
                    // For example, with item size 50 and the next item at 30, the offset is capped
                    // at -20, so the sticking item slides out as the next one arrives.
                    finalOffset.coerceAtMost(nextItemOffset - itemSize)
                } else {
                    finalOffset
                }
            }
        }

        /**
         * Returns the same shared instance on every access.
         */
        val defaultStrategy
            get(): StickyItemPolicy = DEFAULT_STRATEGY
    }

    fun placeStickyItems(firstVisibleItemIndex: Int, lastVisibleItemIndex: Int, stickyItems: State): State

    fun calculateStickyOffset(
        visibleStickyItems: List<StickyItem>,
        itemIndex: Int,
        itemSize: Int,
        itemOffset: Int,
        beforeContentPadding: Int,
        afterContentPadding: Int,
        layoutWidth: Int,
        layoutHeight: Int
    ): Int
}
