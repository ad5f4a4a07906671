/*
 * Menu entry with an expansion flag and child destinations; collapsed and empty by default.
 */
package unnamed

data class MenuExpandableItem(
    val menuUiItem: IconLinkItem,
    val isExpanded: Boolean = false,
    val expandedItems: List<Destination> = emptyList()
)
