/*
 * Describes one chip; count, isEnable and isSelected are Compose MutableState, so they can change
 * in place and recompose readers without copying the item.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class ChipUiItem(
    val id: String = "",
    val name: StringResource = StringResource.Empty,
    val count: MutableState<String?> = mutableStateOf(null),
    val iconRes: Int? = null,
    val iconUrl: String? = null,
    val isEnable: MutableState<Boolean> = mutableStateOf(true),
    val order: Int = 0,
    val isSelected: MutableState<Boolean> = mutableStateOf(false)
)
