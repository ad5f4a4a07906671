package gr.dorberen.store.ui.powerspinlobby.play.selections

import androidx.lifecycle.LiveData
import unnamed.BaseViewModel
import unnamed.PowerspinBetNumber
import unnamed.PowerspinConsecutiveDrawNumber
import unnamed.PowerspinZoneNumbers
import unnamed.TrackedLiveData

class PowerspinPlaySelectionViewModel : BaseViewModel() {

    private val betCostResultData = TrackedLiveData<DoubleArray>()
    val betCostResultLiveData: LiveData<DoubleArray> = betCostResultData

    private val betSelectionList = arrayListOf<PowerspinBetNumber>()
    private val betSelectionsData = TrackedLiveData<List<PowerspinBetNumber>>()
    val betSelectionsLiveData: LiveData<List<PowerspinBetNumber>> = betSelectionsData

    private val consecutiveDrawResultData = TrackedLiveData<IntArray>()

    private val consecutiveDrawSelectionList = arrayListOf<PowerspinConsecutiveDrawNumber>()
    private val consecutiveDrawSelectionsData = TrackedLiveData<List<PowerspinConsecutiveDrawNumber>>()
    val consecutiveDrawSelectionsLiveData: LiveData<List<PowerspinConsecutiveDrawNumber>> = consecutiveDrawSelectionsData

    val consecutiveDrawsLiveData: LiveData<IntArray> = consecutiveDrawResultData

    /**
     * Flips the first entry equal to numberSelection. With no match nothing flips, but the
     * selection is still published again.
     */
    fun toggleBetSelection(numberSelection: PowerspinBetNumber) {
        betSelectionList.firstOrNull {
            it == numberSelection
        }?.let {
            it.isSelected.value = !it.isSelected.value
        }

        // Values keep list order, not click order: with entries 1.0, 2.0 and 5.0, picking 5.0 and
        // then 1.0 emits [1.0, 5.0]. No selection emits an empty array.
        betCostResultData.value = betSelectionList
            .filter { it.isSelected.value }
            .map { it.value }
            .toDoubleArray()
    }

    fun toggleConsecutiveDrawSelection(numberSelection: PowerspinConsecutiveDrawNumber) {
        consecutiveDrawSelectionList.firstOrNull {
            it == numberSelection
        }?.let {
            it.isSelected.value = !it.isSelected.value
        }

        consecutiveDrawResultData.value = consecutiveDrawSelectionList
            .filter { it.isSelected.value }
            .map { it.value }
            .toIntArray()
    }

    /**
     * Appends without clearing, so a second call repeats every option. The LiveData holds this
     * same list, not a copy.
     */
    fun loadBetSelections(requestKey: String) {
        betSelectionList.addAll(PowerspinZoneNumbers.getBetAmounts().map {
            PowerspinBetNumber(it)
        })
        betSelectionsData.value = betSelectionList
    }

    fun loadConsecutiveDrawSelections() {
        consecutiveDrawSelectionList.addAll(PowerspinZoneNumbers.getMultipliers().map {
            PowerspinConsecutiveDrawNumber(it)
        })
        consecutiveDrawSelectionsData.value = consecutiveDrawSelectionList
    }
}
