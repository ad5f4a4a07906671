package unnamed

internal class BoundedItemSource(private val state: ItemsState) : ItemSource {
    /**
     * The index of the first visible item.
     */
    override val currentIndex get() = state.firstVisibleItemIndex

    /**
     * The total number of items. Including those that are not visible.
     */
    override val count get() = state.layoutInfo.totalItemsCount

    /**
     * How many items fit in the viewport; 0 when nothing is visible, else at least 1.
     */
    override val spanCount
        get() =
            when {
                // Checked first, so an empty layout gives 0 before any size math.
                state.layoutInfo.visibleItemsInfo.isEmpty() -> 0
                else -> {
                    val viewportSize = getViewportSize(state.layoutInfo)
                    val itemSize = getItemSize(state.layoutInfo)
                    // A zero item size would divide by zero, so it gives 1. For example, viewport
                    // 1000 and item 300 give 3, and an item larger than the viewport still gives
                    // 1.
                    if (itemSize == 0) 1 else (viewportSize / itemSize).coerceAtLeast(1)
                }
            }

    /**
     * True if any item is visible.
     */
    override val hasItems get() = state.layoutInfo.visibleItemsInfo.isNotEmpty()

    /**
     * The index of the last visible item.
     */
    override val lastIndex get() = state.layoutInfo.visibleItemsInfo.last().index
}
