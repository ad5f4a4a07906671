/*
 * Pairs a category's string resource with its observable selection state.
 */
package unnamed

import androidx.compose.runtime.MutableState

data class TipsterCategoryUiItem(
    val valueRes: Int,
    val isSelected: MutableState<Boolean>
)
