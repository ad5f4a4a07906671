package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

class ItemLookup(private val list: List<*>) : (Int) -> Any? {
    // Every item has the same (null) content type.
    override operator fun invoke(index: Int): Any? {
        // Read only for its bounds check: an out-of-range index throws IndexOutOfBoundsException.
        list[index]
        return null
    }
}
