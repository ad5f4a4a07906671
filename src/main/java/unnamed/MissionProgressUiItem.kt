/*
 * Holds the display state of one mission's progress: its kind, numeric progress values with
 * completed and total strings for slips, price and deposit, plus tiers, games, draws and
 * frequencies.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Every field has a default, so a bare constructor call gives an item of kind NONE; copy() passes
 * the same completed MutableState on, so copies share it.
 */
data class MissionProgressUiItem(
    val type:             MissionKind          = MissionKind.NONE,
    val completed:        MutableState<Boolean> = mutableStateOf(false),
    val progressSlips:    Float  = 0f,
    val progressPrice:    Float  = 0f,
    val progressDeposit:  Float  = 0f,
    val progressSort:     Float  = 0f,
    val completedPrice:   String = "",
    val totalPrice:       String = "",
    val completedSlips:   String = "",
    val totalSlips:       String = "",
    val completedDeposit: String = "",
    val totalDeposit:     String = "",
    val priceTiers:       List<PriceTierModel>  = emptyList(),
    val descriptionItem: ProgressLabel = ProgressLabel(ResourceIds.defaultDescription, ""),
    val games:           List<String>          = emptyList(),
    val scratchGame:     String                = "",
    val draws: DrawInfo2 = DrawInfo2(),
    val frequencies:    List<FrequencyModel>   = emptyList(),
)

/** The code's other name for a mission's progress. */
typealias MissionProgress = MissionProgressUiItem
