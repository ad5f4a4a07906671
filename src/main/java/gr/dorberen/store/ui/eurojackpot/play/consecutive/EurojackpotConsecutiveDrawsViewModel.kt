/*
 * Builds the consecutive-draws selection chips and turns taps into a summed draw count. Each chip
 * holds Compose state for its selection and colours. The click handler placed in the UI state
 * toggles the tapped chip and repaints every chip. It then publishes the clamped total through
 * selectedCount, which the dialog observes.
 */
package gr.dorberen.store.ui.eurojackpot.play.consecutive

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.BaseViewModel
import unnamed.ChipAccent
import unnamed.ConsecutiveDrawsOptions
import unnamed.EurojackpotConsecutiveDrawsUiState
import unnamed.SelectionOption
import unnamed.SingleLiveEvent
import unnamed.UnselectedChipBackground

class EurojackpotConsecutiveDrawsViewModel : BaseViewModel() {

    /**
     * createItems runs during construction, so every option starts unselected with an unselected
     * background and accent text.
     */
    private val mutableItems =
        MutableStateFlow(
            EurojackpotConsecutiveDrawsUiState(
                consecutiveDrawsSelections = createItems(),
                onConsecutiveDrawSelectionClick = { item -> toggleSelection(item) },
            ),
        )
    val items: StateFlow<EurojackpotConsecutiveDrawsUiState> = mutableItems.asStateFlow()

    /**
     * Has no value until the first tap.
     */
    private val mutableSelectedCount = SingleLiveEvent<Int>()
    val selectedCount: LiveData<Int> = mutableSelectedCount

    private fun createItems(): List<SelectionOption> =
        ConsecutiveDrawsOptions().map { value ->
            SelectionOption(
                displayValue = value,
                isSelected = mutableStateOf(false),
                color = mutableStateOf(UnselectedChipBackground),
                textColor = mutableStateOf(ChipAccent),
            )
        }

    private fun toggleSelection(selection: SelectionOption) {
        var selectedCount = 0
        items.value.consecutiveDrawsSelections.forEach { item ->
            val selected = if (item == selection) !item.isSelected.value else item.isSelected.value
            item.isSelected.value = selected
            item.color.value = if (selected) ChipAccent else UnselectedChipBackground
            item.textColor.value = if (selected) Color.White else ChipAccent
            // A selected chip adds its numeric displayValue, or 1 if it isn't a number; chips "2"
            // and "5" give 7.
            selectedCount += if (selected) item.displayValue.toIntOrNull() ?: 1 else 0
        }
        // The summed draw count is kept within 1..52.
        val normalizedSelectedCount = selectedCount.coerceAtLeast(1).coerceAtMost(52)
        // Deselecting every chip sums to 0, which is sent as 1; a total of 70 is sent as 52.
        mutableSelectedCount.value = normalizedSelectedCount
    }
}
