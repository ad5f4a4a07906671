/*
 * Holds two separate option lists, bet costs and consecutive draws, each filled once from
 * betAmounts or multipliers and shown to the sheet as LiveData. A toggle flips the matching item's
 * isSelected flag, then rebuilds an array from every item still selected and pushes it to the
 * result LiveData. A load call has to come before toggles, because a toggle on an empty list emits
 * an empty array.
 */
package gr.dorberen.store.ui.powerspinlobby.play.selections

import androidx.lifecycle.LiveData
import gr.dorberen.store.ui.powerspinlobby.play.selections.model.PowerspinPlaySelectionBetCostNumber
import gr.dorberen.store.ui.powerspinlobby.play.selections.model.PowerspinPlaySelectionConsecutiveDrawNumber
import unnamed.BaseViewModel
import unnamed.TrackedLiveData
import unnamed.betAmounts
import unnamed.multipliers

class PowerspinPlaySelectionViewModel : BaseViewModel() {

    private val betCostResultData = TrackedLiveData<DoubleArray>()
    val betCostResultLiveData: LiveData<DoubleArray> = betCostResultData

    private val betSelectionList = arrayListOf<PowerspinPlaySelectionBetCostNumber>()
    private val betSelectionsData = TrackedLiveData<List<PowerspinPlaySelectionBetCostNumber>>()
    val betSelectionsLiveData: LiveData<List<PowerspinPlaySelectionBetCostNumber>> = betSelectionsData

    private val consecutiveDrawResultData = TrackedLiveData<IntArray>()

    private val consecutiveDrawSelectionList = arrayListOf<PowerspinPlaySelectionConsecutiveDrawNumber>()
    private val consecutiveDrawSelectionsData = TrackedLiveData<List<PowerspinPlaySelectionConsecutiveDrawNumber>>()
    val consecutiveDrawSelectionsLiveData: LiveData<List<PowerspinPlaySelectionConsecutiveDrawNumber>> = consecutiveDrawSelectionsData

    /**
     * Read-only view of consecutiveDrawResultData; this is the one the fragment observes.
     */
    val consecutiveDrawsLiveData: LiveData<IntArray> = consecutiveDrawResultData

    fun toggleBetSelection(numberSelection: PowerspinPlaySelectionBetCostNumber) {
        // Matching uses ==, so the model's equality decides which entry flips; if none matches,
        // nothing flips but the array is still sent again.
        betSelectionList.firstOrNull {
            it == numberSelection
        }?.let {
            it.isSelected.value = !it.isSelected.value
        }

        // Order follows the list, not the order of clicks: with options 1.0, 2.0, 5.0 and 5.0 then
        // 2.0 picked, the result is [2.0, 5.0]; clearing all sends an empty array.
        betCostResultData.value = betSelectionList
            .filter { it.isSelected.value }
            .map { it.value }
            .toDoubleArray()
    }

    fun toggleConsecutiveDrawSelection(numberSelection: PowerspinPlaySelectionConsecutiveDrawNumber) {
        consecutiveDrawSelectionList.firstOrNull {
            it == numberSelection
        }?.let {
            it.isSelected.value = !it.isSelected.value
        }

        // Same rebuild as for bet costs, giving the selected draw values as an IntArray in list
        // order.
        consecutiveDrawResultData.value = consecutiveDrawSelectionList
            .filter { it.isSelected.value }
            .map { it.value }
            .toIntArray()
    }

    /**
     * Fills the options only once, so a second call keeps the existing entries. The LiveData holds this
     * same list, not a copy.
     */
    fun loadBetSelections(requestKey: String) {
        if (betSelectionList.isEmpty()) betSelectionList.addAll(betAmounts.map {
            PowerspinPlaySelectionBetCostNumber(it.toDouble())
        })
        betSelectionsData.value = betSelectionList
    }

    fun loadConsecutiveDrawSelections() {
        if (consecutiveDrawSelectionList.isEmpty()) consecutiveDrawSelectionList.addAll(multipliers.map {
            PowerspinPlaySelectionConsecutiveDrawNumber(it)
        })
        // Posting the same instance keeps toggled flags when the fragment's view is rebuilt while
        // this view model lives on.
        consecutiveDrawSelectionsData.value = consecutiveDrawSelectionList
    }
}
