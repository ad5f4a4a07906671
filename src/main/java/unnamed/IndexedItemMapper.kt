package unnamed

// Applies the mapper to the item at the given index
class IndexedItemMapper(
    private val mapper: (TipsterProfileStoreEventUiItem) -> Any?,
    private val items: List<TipsterProfileStoreEventUiItem>,
) {
    /**
     * An index outside items throws before the mapper ever runs.
     */
    fun getItem(index: Int): Any? {
        return mapper(items[index])
    }

    operator fun invoke(index: Int): Any? {
        return getItem(index)
    }
}
