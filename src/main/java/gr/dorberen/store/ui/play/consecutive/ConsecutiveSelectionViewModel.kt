package gr.dorberen.store.ui.play.consecutive

import androidx.lifecycle.LiveData
import unnamed.BaseViewModel
import unnamed.GameCell
import unnamed.KinoNumbers
import unnamed.TrackedLiveData

class ConsecutiveSelectionViewModel : BaseViewModel() {

    private val mutableMultipliers = TrackedLiveData<IntArray>()
    val multipliers: LiveData<IntArray> = mutableMultipliers

    private val mutableSelections = TrackedLiveData<List<GameCell>>()
    val selections: LiveData<List<GameCell>> = mutableSelections

    // Keeps only the selected numbers that are known Kino numbers; no selection means a single multiplier of 1.
    fun updateMultipliers(numberSelections: List<GameCell>) {
        if (numberSelections.isEmpty()) {
            mutableMultipliers.value = intArrayOf(1)
        } else {
            mutableMultipliers.value = numberSelections
                .map { it.number }
                .mapNotNull { number -> KinoNumbers.numbers().firstOrNull { it == number } }
                .toIntArray()
        }
    }

    fun populateNumbers() {
        // Replaces any previous list with one fresh cell per Kino number, in the order numbers()
        // returns them.
        mutableSelections.value = KinoNumbers.numbers().map { number ->
            GameCell(
                number = number,
                numberStr = number.toString()
            )
        }
    }

}
