/*
 * Supplies pages to a lazy pager. The count and keys come from the interval list, but the
 * key-index map is asked for a key first. Each page finds the interval that holds its index and
 * calls that interval's content with the offset inside it. Equality depends on the interval
 * content alone.
 */
package unnamed

import androidx.compose.runtime.Composable

internal class PagerLazyLayoutItemProvider(
    private val state: PagerState,
    private val intervalContent: IntervalList<PagerIntervalContent>,
    private val keyIndexMap: LazyLayoutKeyIndexMap,
) : IndexedItemSource {
    private val itemScope = DefaultPagerScope

    override val itemCount: Int
        get() = intervalContent.size

    /**
     * Uses the interval's own key only when the map returns null for this index.
     */
    override fun getKey(index: Int): Any = keyIndexMap.getKey(index) ?: intervalContent.getKey(index)

    override fun indexOfKey(key: Any): Int = keyIndexMap.indexOfKey(key)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PagerLazyLayoutItemProvider) return false

        return intervalContent == other.intervalContent
    }

    override fun hashCode(): Int {
        return intervalContent.hashCode()
    }

    @Composable
    override fun Item(index: Int, key: Any) {
        // Pinned pages come from the pager state. For a page, global index 7 in an interval
        // starting at 5 becomes local index 2.
        LazyPagerItem(
            pinnedPages = state.pinnedPages,
            index = index,
            key = key,
            pageContent = {
                val intervalContent = intervalContent.intervals.get(index)
                intervalContent.value.content(itemScope, index - intervalContent.startIndex)
            }
        )
    }
}
