package gr.dorberen.ui.presentation.main_activity.screens.live.composables.tournament_events_dialog

/**
 * Applies a transformation to the item found at a given index of a list.
 *
 * @param transform transformation applied to the index and its item.
 * @param items source item list.
 */
class IndexedItemMapper(
    private val transform: (Int, Any?) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    /**
     * Maps a single indexed item.
     *
     * @param index current row index.
     * @return transformed item for the requested index.
     */
    fun mapIndexedItem(index: Int): Any {
        // The list lookup runs before transform, so an index outside items throws
        // IndexOutOfBoundsException and transform is never called.
        return transform(index, items[index])
    }

    override fun invoke(index: Int): Any = mapIndexedItem(index)
}
