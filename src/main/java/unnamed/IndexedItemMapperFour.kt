/*
 * Maps the slip at an index through the mapper, and an out-of-range index throws.
 */
package unnamed

class IndexedItemMapperFour(
    private val mapper: (TipsterSlipUiItem) -> Any?,
    private val items: List<TipsterSlipUiItem>,
) {
    fun getItemAtFour(index: Int): Any? {
        return mapper(items[index])
    }

    operator fun invoke(index: Int): Any? {
        return getItemAtFour(index)
    }
}
