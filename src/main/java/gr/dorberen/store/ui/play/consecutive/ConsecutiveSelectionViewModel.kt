/*
 * Lists the consecutive-draw options as selectable cells and turns chosen cells into a multiplier
 * array. Both are exposed as read-only LiveData backed by private tracked holders.
 */
package gr.dorberen.store.ui.play.consecutive

import androidx.lifecycle.LiveData
import unnamed.BaseViewModel
import unnamed.GameCell
import unnamed.KinoDrawOptions
import unnamed.TrackedLiveData

class ConsecutiveSelectionViewModel : BaseViewModel() {

    private val mutableMultipliers = TrackedLiveData<IntArray>()
    val multipliers: LiveData<IntArray> = mutableMultipliers

    private val mutableSelections = TrackedLiveData<List<GameCell>>()
    val selections: LiveData<List<GameCell>> = mutableSelections

    // Keeps only the selected numbers that are consecutive draw options; no selection means a single multiplier of 1.
    fun updateMultipliers(numberSelections: List<GameCell>) {
        if (numberSelections.isEmpty()) {
            mutableMultipliers.value = intArrayOf(1)
        } else {
            // A non-empty selection with no matching option gives an empty array, not [1]. For
            // example, if the options contain 2 but not 7, selecting 2 and 7 gives [2].
            mutableMultipliers.value = numberSelections
                .map { it.number }
                .mapNotNull { number -> KinoDrawOptions.consecutiveDrawOptions().firstOrNull { it == number } }
                .toIntArray()
        }
    }

    fun populateNumbers() {
        // Each option becomes one cell, and its display text is the number's decimal string.
        mutableSelections.value = KinoDrawOptions.consecutiveDrawOptions().map { number ->
            GameCell(
                number = number,
                displayValue = number.toString()
            )
        }
    }

}
