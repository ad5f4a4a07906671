/*
 * Holds one prize category's id, label and icon resources, its UI item and selection flag.
 * drawableResId defaults to 0.
 */
package unnamed

data class PrizeCategory(
    val categoryId: Int,
    val textResId: Int,
    val categoryItem: PrizeCategoryUiItem,
    val isSelected: Boolean,
    val drawableResId: Int = 0,
)
