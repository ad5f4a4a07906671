package unnamed

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.style.ResolvedTextDirection

/**
 * A selected range of text.
 *
 * Each handle of the selection is an instance of [AnchorInfo].
 *
 * @param start The information about the initial position of the selection.
 * @param end The information about position at the end of the selection.
 * @param handlesCrossed Whether the start and end handles are crossed over.
 */
data class Selection(
    val start: AnchorInfo,
    val end: AnchorInfo,
    val handlesCrossed: Boolean
) {
    /**
     * Information about one handle of a [Selection].
     *
     * @param direction The resolved text direction at the handle.
     * @param offset The character-based offset of the selection.
     * @param selectableId The ID of the [Selectable].
     */
    data class AnchorInfo(
        val direction: ResolvedTextDirection,
        val offset: Int,
        val selectableId: Long
    )

    /**
     * The range from the start offset to the end offset.
     */
    val span: TextRange
        get() {
            // Offsets are taken in handle order, not sorted, so a start after the end gives a
            // reversed TextRange; use its min and max for ordered bounds.
            return TextRange(start.offset, end.offset)
        }
}


/**
 * True for an empty list as well as when no chip is selected.
 */
fun List<ChipUiItem>.areNoneSelected(): Boolean = isEmpty() || none { it.isSelected.value }

fun List<ChipUiItem>.selectFirst() {
    firstOrNull()?.isSelected?.value = true
}

/**
 * An id not in the list still deselects the current chip, leaving none selected.
 */
fun List<ChipUiItem>.selectById(id: String) {
    val currentlySelected = this.firstOrNull { it.isSelected.value }

    // no need to change selection if id matches the current selection
    if (currentlySelected?.id == id) return

    // deselect current
    currentlySelected?.isSelected?.value = false

    // select new
    this.firstOrNull { it.id == id }?.isSelected?.value = true

}
