package unnamed

// Applies the mapper to the slip at the given index
class IndexedItemMapperTwo(
    private val mapper: (TipsterSlipUiItem) -> Any?,
    private val items: List<TipsterSlipUiItem>,
) {
    fun getItemAt(index: Int): Any? {
        // The index must lie within items, or the lookup throws first.
        return mapper(items[index])
    }

    operator fun invoke(index: Int): Any? {
        return getItemAt(index)
    }
}
