/*
 * Collects menu entries and separators in insertion order, plus predicates that every
 * non-separator entry must pass. build turns them into TextContextMenuData, leaving out rejected
 * entries and extra separators without changing the stored lists.
 */
package unnamed

class ComponentCollector {
    private val components = mutableListOf<KeyHolder>()
    private val filters = mutableListOf<(KeyHolder) -> Boolean>()

    fun addComponent(component: KeyHolder) {
        this.components.add(component)
    }

    fun addFilter(filter: (KeyHolder) -> Boolean) {
        this.filters.add(filter)
    }

    /**
     * For example, components A, separator, separator, B, separator build to A, separator, B. The
     * repeated separator is skipped and the trailing one is removed.
     */
    fun build(): TextContextMenuData {
        val list = mutableListOf<KeyHolder>()
        var isFirst = true
        var previous: KeyHolder? = null
        for (component in this.components) {
            // Leading separators and runs of separators are dropped
            if (isFirst && component == SEPARATOR) continue
            val isPreviousSeparator = previous?.let { SeparatorUtil.isSeparator(it) } == true
            if (isPreviousSeparator && SeparatorUtil.isSeparator(component)) continue
            val isCurrentSeparator = SeparatorUtil.isSeparator(component)
            // Filters only apply to non-separator components
            if (!isCurrentSeparator && !this.filters.all { it(component) }) {
                isFirst = false
                continue
            }
            list.add(component)
            previous = component
            isFirst = false
        }
        // A trailing separator is removed here, since the loop only drops leading and repeated
        // ones.
        if (list.isNotEmpty() && SeparatorUtil.isSeparator(list.last())) {
            list.removeAt(list.lastIndex)
        }
        return TextContextMenuData(list)
    }

    fun addSeparator() {
        this.components.add(SEPARATOR)
    }
}
