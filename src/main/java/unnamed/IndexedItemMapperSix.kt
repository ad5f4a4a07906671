/*
 * Maps the slip at an index through the mapper, and invoking it delegates.
 */
package unnamed

class IndexedItemMapperSix(
    private val mapper: (TipsterSlipUiItem) -> Any?,
    private val items: List<TipsterSlipUiItem>,
) {
    fun getItemAtSix(index: Int): Any? {
        return mapper(items[index])
    }

    operator fun invoke(index: Int): Any? {
        return getItemAtSix(index)
    }
}
