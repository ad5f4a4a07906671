/*
 * Turns a list into an index function that maps the item at each index.
 */
package gr.dorberen.ui.presentation.main_activity.screens.myCoupons

class IndexedItemMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
