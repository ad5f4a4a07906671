/*
 * Tipster rating UI state. The rating sits in a Compose MutableState starting at "0.0 (0)", so
 * readers are notified when it changes.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class TipsterRateUiItem(
    val title: LabelResolver = EmptyTextBuilder,
    val rating: MutableState<String> = mutableStateOf("0.0 (0)"),
    val leftButton: TipsterRateButtonUiItem? = null,
    val rightButton: TipsterRateButtonUiItem? = null,
    val categoryUiItems: List<TipsterRateCategoryUiItem> = emptyList(),
)
