/*
 * Maps the slip at an index through the mapper, and invoking the instance does the same.
 */
package unnamed

class IndexedItemMapperFive(
    private val mapper: (TipsterSlipUiItem) -> Any?,
    private val items: List<TipsterSlipUiItem>,
) {
    fun getItemAtFive(index: Int): Any? {
        return mapper(items[index])
    }

    operator fun invoke(index: Int): Any? {
        return getItemAtFive(index)
    }
}
