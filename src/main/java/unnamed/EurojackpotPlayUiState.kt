/*
 * Holds the state of a Eurojackpot play screen as Compose snapshot state, so composables that read
 * these fields recompose when they change. The columns, flags, tint colour and coupon holder are
 * changed in place rather than by copying the data class, while the option lists and callbacks are
 * fixed at construction. The caller must supply the submit button, consecutive-draws and system
 * items and every click handler. clearSelections sets the system items back to unselected.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotCoupon

/**
 * Because copy is shallow, a copied instance shares the same MutableState and SnapshotStateList
 * objects as the original, so a write through either one is seen by both. The cost and statistics
 * option lists are built anew each time an instance is constructed, unlike emptySelectionsList.
 */
data class EurojackpotPlayUiState(
    val columns: SnapshotStateList<EurojackpotColumnUiItem> = mutableStateListOf(),
    val openStatistics: MutableState<Boolean> = mutableStateOf(false),
    val quickPickEnabled: MutableState<Boolean> = mutableStateOf(true),
    val systemVisibility: MutableState<Boolean> = mutableStateOf(false),
    val euroPlayVisibility: MutableState<Boolean> = mutableStateOf(false),
    val statisticsPlayVisibility: MutableState<Boolean> = mutableStateOf(false),
    val submitButtonState: EurojackpotSubmitButtonUiItem,
    val consecutiveDrawsState: EurojackpotConsecutiveDrawsUiItem,
    val systemSelections: List<EurojackpotSystemItem>,
    val costPlaySelections: List<TicketOption> = listOf(
        TicketOption.Ticket7Point5(), TicketOption.Ticket15(),
        TicketOption.Ticket25(), TicketOption.Ticket45(),
        TicketOption.Ticket52Point5(),
    ),
    val statisticsSelections: List<LabelStyle> = listOf(
        LabelStyle.SecondaryVariant(),
        LabelStyle.PrimaryVariant(),
    ),
    val emptySelectionsList: List<SelectionOption> = defaultEmptySelections,
    val deletePlayFunctionTintColor: MutableState<Color> = mutableStateOf(Color.of(ColorPalette.deleteTintColor())),
    val onSystemSelected: (EurojackpotSystemItem) -> Unit,
    val onCostPlaySelected: (TicketOption) -> Unit,
    val onStatisticsPlaySelected: (LabelStyle) -> Unit,
    val onQuickPickClicked: () -> Unit,
    val onPlayFunctionClicked: (IconToggleConfig) -> Unit,
    val onColumnDeleted: (EurojackpotColumnUiItem) -> Unit,
    val onPlaceBetClicked: () -> Unit,
    val onConsecutiveDrawsPlusClicked: () -> Unit,
    val onConsecutiveDrawsMinusClicked: () -> Unit,
    val placeBetCallback: MutableState<EurojackpotCoupon?> = mutableStateOf(null),
) {
    // Resets only the system items that are currently selected: each has its flag cleared and both
    // colours restored. Unselected items are left alone, so with three items where only the second
    // is selected, only the second is written.
    fun clearSelections() {
        systemSelections.forEach {
            if (it.isSelected.value) {
                it.isSelected.value = false
                it.color.value = Color.of(ColorPalette.unselectedColor())
                it.displayValueIconColor.value = Color.of(Color.resetIconColor())
            }
        }
    }

    companion object {
        /**
         * Eight empty slots: the first five use the main number colour, the sixth shows the slot
         * icon on the icon slot background with the euro colour as its icon colour, and the last
         * two use the euro colour. Because it sits in the companion object, this one list and its
         * MutableState objects are shared by every instance that keeps the default.
         */
        private val defaultEmptySelections = listOf(
            SelectionOption(
                isSelected = mutableStateOf(false),
                displayValue = "",
                color = mutableStateOf(Color.of(ColorPalette.mainNumberColor())),
                displayValueIconColor = mutableStateOf(Color.of(Color.slotIconColor())),
            ),
            SelectionOption(
                isSelected = mutableStateOf(false),
                displayValue = "",
                color = mutableStateOf(Color.of(ColorPalette.mainNumberColor())),
                displayValueIconColor = mutableStateOf(Color.of(Color.slotIconColor())),
            ),
            SelectionOption(
                isSelected = mutableStateOf(false),
                displayValue = "",
                color = mutableStateOf(Color.of(ColorPalette.mainNumberColor())),
                displayValueIconColor = mutableStateOf(Color.of(Color.slotIconColor())),
            ),
            SelectionOption(
                isSelected = mutableStateOf(false),
                displayValue = "",
                color = mutableStateOf(Color.of(ColorPalette.mainNumberColor())),
                displayValueIconColor = mutableStateOf(Color.of(Color.slotIconColor())),
            ),
            SelectionOption(
                isSelected = mutableStateOf(false),
                displayValue = "",
                color = mutableStateOf(Color.of(ColorPalette.mainNumberColor())),
                displayValueIconColor = mutableStateOf(Color.of(Color.slotIconColor())),
            ),
            SelectionOption(
                isSelected = mutableStateOf(false),
                displayValue = "",
                color = mutableStateOf(Color.of(Color.iconSlotBackground())),
                displayValueIconRes = ColorTokens2.slotIcon,
                displayValueIconColor = mutableStateOf(Color.of(ColorPalette.euroNumberColor())),
            ),
            SelectionOption(
                isSelected = mutableStateOf(false),
                displayValue = "",
                color = mutableStateOf(Color.of(ColorPalette.euroNumberColor())),
                displayValueIconColor = mutableStateOf(Color.of(Color.slotIconColor())),
            ),
            SelectionOption(
                isSelected = mutableStateOf(false),
                displayValue = "",
                color = mutableStateOf(Color.of(ColorPalette.euroNumberColor())),
                displayValueIconColor = mutableStateOf(Color.of(Color.slotIconColor())),
            )
        )
    }
}
