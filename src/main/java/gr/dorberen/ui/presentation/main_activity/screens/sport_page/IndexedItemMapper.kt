/*
 * Turns an index into the callback's result for that index and its list element; an out-of-range
 * index throws.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

internal class IndexedItemMapper(
    private val callback: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    fun itemAt(index: Int): Any? {
        return callback(index, items[index])
    }

    override fun invoke(index: Int): Any? = itemAt(index)
}
