/*
 * Compose state for suggested tipsters. Each field is its own MutableState, starting hidden, empty
 * and unchecked.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class TipsterSuggestedUiState(
    val showSuggestedTipsters: MutableState<Boolean> = mutableStateOf(false),
    val suggestedTipsters: MutableState<List<TipsterSuggestedTipsterUiItem>> = mutableStateOf(emptyList()),
    val onRemindMeCheckbox: MutableState<Boolean> = mutableStateOf(false)
)
