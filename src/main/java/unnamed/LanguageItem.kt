package unnamed

/**
 * One row of the language sheet: its position, its language and whether it is the marked one.
 */
data class LanguageItem(
    val index: Int,
    val holder: LanguageItemsHolder,
    val isSelected: Boolean,
)
