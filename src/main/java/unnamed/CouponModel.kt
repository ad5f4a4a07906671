/*
 * Holds one competition's coupon for a Compose screen. Identifiers, market chips and display order
 * are fixed values, while events, the selected chip, and the expanded and favourite flags are
 * MutableState holders that the UI changes in place and observes.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Each default argument is evaluated per construction, so two instances built with defaults never
 * share a state holder.
 */
@Stable
data class CouponModel(
    val competition: String = "",
    val competitionId: String = "",
    val competitionWithRegion: String = "",
    val regionDrilldownTagId: String = "",
    val sportId: String = "",
    val events: MutableState<List<EventUiModel>> = mutableStateOf(emptyList()),
    val marketChips: ImmutableList<ChipModel> = persistentListOf(),
    val selectedMarketChip: MutableState<ChipModel> = mutableStateOf(ChipModel()),
    val expanded: MutableState<Boolean> = mutableStateOf(false),
    val isFavorite: MutableState<Boolean> = mutableStateOf(false),
    val displayOrder: Int = 0
)
