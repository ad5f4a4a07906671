/*
 * Holds one selectable statistic option. isSelected is observable Compose state, so toggling it
 * recomposes readers without copying the item.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class FireblazeStatisticSelectionUiItem(
    val isSelected: MutableState<Boolean> = mutableStateOf(false),
    val textResId: Int = R.string.statistic_default,
    val titleResId: Int = R.string.statistic_default,
    val type: StatisticItem = StatisticItem.NONE
)
