/*
 * Maps any valid index to null. Reading the element still makes an out-of-range index throw.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

internal class NullItemMapper(
    private val items: List<Any?>
) : (Int) -> Any? {

    fun nullItemAt(index: Int): Any? {
        val ignored = items[index]
        return null
    }

    override fun invoke(index: Int): Any? = nullItemAt(index)
}
