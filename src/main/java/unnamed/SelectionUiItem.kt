/*
 * A row item whose mutable isSelected flag also takes part in equality.
 */
package unnamed

data class SelectionUiItem(
    val id: Int,
    val type: TitledHeader,
    var isSelected: Boolean
)
