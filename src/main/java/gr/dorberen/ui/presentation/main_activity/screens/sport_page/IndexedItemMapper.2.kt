/*
 * Acts as an (Int) -> Any? function: invoking it reads the item at that index and returns
 * transform's result for it.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

class IndexedItemMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException from the list lookup before
     * transform runs.
     */
    fun mapItem(index: Int): Any? = transform(items[index])

    override fun invoke(p1: Int): Any? = mapItem(p1)
}
