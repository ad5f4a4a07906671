package unnamed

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
