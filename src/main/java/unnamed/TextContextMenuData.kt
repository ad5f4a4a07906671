package unnamed

/**
 * Data used to build a context menu for text selection.
 *
 * @property components A list of [KeyHolder] objects representing the components to be displayed in the context menu.
 */
class TextContextMenuData(
    val components: List<KeyHolder>,
) {
    companion object {
        /**
         * Every getEmpty caller gets this same instance. equals is not overridden, so equal
         * component lists do not make two instances equal.
         */
        private val EMPTY = TextContextMenuData(emptyList())
        fun getEmpty() = EMPTY
    }

    override fun toString(): String =
        "TextContextMenuData(components=${components.joinToString(
            separator = "\n\t",
            prefix = "[\n\t",
            postfix = "\n]"
        )})"
}
