/*
 * Holds Compose state for the bet builder: the normal, special and system grids, the statistics
 * toggles, and the area count, cost and button flags. Each grid entry has its own mutable selected
 * flag, colors and border. The methods change those entries in place instead of swapping in new
 * lists, so anything reading the same state objects sees the change.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotColumn

/**
 * normalSelections and specialSelections are MutableState lists, so a new list can be swapped in.
 * systemSelections is a plain list fixed at construction. onColumnUpdated starts null.
 */
data class EurojackpotBetBuilderUiState(
    val systemSelection: MutableState<String>,
    val systemVisibility: MutableState<Boolean>,
    val normalSelections: MutableState<List<SelectionOption>>,
    val specialSelections: MutableState<List<SelectionOption>>,
    val systemSelections: List<EurojackpotSystemItem>,
    val statisticsVisibility: MutableState<Boolean> = mutableStateOf(false),
    val normalStatisticSelectionList: List<EurojackpotStatisticSelection> = normalStatisticsDefaults,
    val specialStatisticSelectionList: List<EurojackpotStatisticSelection> = specialStatisticsDefaults,
    val numberOfAreas: MutableState<String>,
    val cost: MutableState<String>,
    val addAreaBtnEnabled: MutableState<Boolean>,
    val deletePlayFunctionTintColor: MutableState<Color> = mutableStateOf(ColorPalette.deleteColor),
    val onColumnUpdated: MutableState<EurojackpotColumn?> = mutableStateOf(null)
) {
    /**
     * Deselects each currently selected normal and special entry, restoring the unselected
     * background and an unspecified text color. Entries that are already unselected keep whatever
     * colors they have. The lists are read at call time, so the method acts on whichever lists are
     * held then.
     */
    fun clearSelections() {
        val normal = normalSelections.value
        normal.forEach { selection ->
            if (selection.isSelected.value) {
                selection.isSelected.value = false
                selection.color.value = ColorPalette.unselectedColor
                selection.textColor.value = Color.Unspecified
            }
        }
        val special = specialSelections.value
        special.forEach { selection ->
            if (selection.isSelected.value) {
                selection.isSelected.value = false
                selection.color.value = ColorPalette.unselectedColor
                selection.textColor.value = Color.Unspecified
            }
        }
    }

    /**
     * Applies the same reset as clearSelections to the system options. Only entries currently
     * selected are changed.
     */
    fun clearSystemSelections() {
        val selection = systemSelections
        selection.forEach { selection ->
            if (selection.isSelected.value) {
                selection.isSelected.value = false
                selection.color.value = ColorPalette.unselectedColor
                selection.textColor.value = Color.Unspecified
            }
        }
    }

    /**
     * Gives every normal entry a zero-width border with a fully transparent gradient, replacing
     * any highlight. One BorderStroke is built per call and shared by all the entries.
     */
    fun setNormalBorders() {
        val border = BorderStroke(
            width = 0.dp,
            brush = Brush.horizontalGradient(
                listOf(Color.Transparent, Color.Transparent)
            )
        )
        val selections = normalSelections.value
        selections.forEach { selection ->
            selection.borderStroke.value = border
        }
    }

    /**
     * Does the same as setNormalBorders, but for the special entries.
     */
    fun setSpecialBorders() {
        val border = BorderStroke(
            width = 0.dp,
            brush = Brush.horizontalGradient(
                listOf(Color.Transparent, Color.Transparent)
            )
        )
        val selections = specialSelections.value
        selections.forEach { selection ->
            selection.borderStroke.value = border
        }
    }

    /**
     * Acts on this instance's statistic selection lists. Occurrences ends selected and delays
     * not, as at start.
     */
    fun resetStatisticSelections() {
        // Selection is decided by type, not by position. Any entry typed OCCURRENCES becomes
        // selected and every other type is deselected, whatever its prior state.
        normalStatisticSelectionList.forEach { selection ->
            selection.selected.value = when (selection.type) {
                EurojackpotStatisticType.OCCURRENCES -> true
                else -> false
            }
        }
        specialStatisticSelectionList.forEach { selection ->
            selection.selected.value = when (selection.type) {
                EurojackpotStatisticType.OCCURRENCES -> true
                else -> false
            }
        }
    }

    /**
     * The default lists are built once for the class. Every instance created with the default
     * parameters shares the same MutableState objects, so toggling or resetting statistics on one
     * such instance is seen by all of them.
     */
    companion object {
        private val normalStatisticsDefaults = listOf(
            EurojackpotStatisticSelection(
                selected = mutableStateOf(true),
                label = ResourceIds.occurrencesLabel,
                type = EurojackpotStatisticType.OCCURRENCES
            ),
            EurojackpotStatisticSelection(
                selected = mutableStateOf(false),
                label = ResourceIds.delaysLabel,
                type = EurojackpotStatisticType.DELAYS
            )
        )

        private val specialStatisticsDefaults = listOf(
            EurojackpotStatisticSelection(
                selected = mutableStateOf(true),
                label = ResourceIds.occurrencesLabel,
                type = EurojackpotStatisticType.OCCURRENCES
            ),
            EurojackpotStatisticSelection(
                selected = mutableStateOf(false),
                label = ResourceIds.delaysLabel,
                type = EurojackpotStatisticType.DELAYS
            )
        )
    }
}
