/*
 * Maps an index to the callback applied to the list element there, and throws for an out-of-range
 * index.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

internal class ListIndexCallback(
    private val callback: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    fun itemAt(index: Int): Any? {
        return callback(items[index])
    }

    override fun invoke(index: Int): Any? = itemAt(index)
}
