/*
 * Builds the cell list for a layout mode: NORMAL gives cells 1 through 80 labelled with their
 * numbers, and COLUMNS gives ten cells, 1 to 10, each also carrying a string resource. Each call
 * builds a fresh list.
 */
package unnamed

class GridItemFactory {
    private fun buildColumnItems(): List<GameCell> {
        val items = ArrayList<GameCell>()
        for (preset in columnPresets) {
            items.add(
                GameCell(
                    number = preset.first,
                    displayValue = preset.first.toString(),
                    displayValueRes = preset.second,
                )
            )
        }
        return items
    }

    private fun buildNormalItems(): List<GameCell> {
        val items = ArrayList<GameCell>()
        for (index in 1..80) {
            items.add(
                GameCell(
                    number = index,
                    displayValue = index.toString(),
                ),
            )
        }
        return items
    }

    fun itemsForType(type: LayoutMode): List<GameCell> = when (type) {
        LayoutMode.NORMAL -> buildNormalItems()
        LayoutMode.COLUMNS -> buildColumnItems()
    }

    companion object {
        /**
         * Three explicit pairs plus 4..10 make ten presets; numbers 4 through 10 all share one
         * resource.
         */
        private val columnPresets = listOf(
            1 to R.string.home_button_collect,
            2 to R.string.keyboard_action_buy,
            3 to R.string.reconfirm_button_submit,
        ) + (4..10).map { it to R.string.home_mobile_title_text }
    }
}
