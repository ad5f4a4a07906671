/*
 * Applies the mapper to the slip at an index, which must lie within items.
 */
package unnamed

class IndexedItemMapperThree(
    private val mapper: (TipsterSlipUiItem) -> Any?,
    private val items: List<TipsterSlipUiItem>,
) {
    fun getItemAtThree(index: Int): Any? {
        return mapper(items[index])
    }

    operator fun invoke(index: Int): Any? {
        return getItemAtThree(index)
    }
}
