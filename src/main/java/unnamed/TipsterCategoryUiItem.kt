package unnamed

/**
 * copy() shares the same isSelected holder instance between copies.
 */
data class TipsterCategoryUiItem(
    val valueRes: Int,
    val isSelected: MutableStateHolder<Boolean>
)
