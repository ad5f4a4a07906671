/*
 * Supplies the stake choices for the sheet and turns the user's picks back into multipliers.
 * requestKey selects one of three KinoRules multiplier lists: column, parity or normal, and any
 * unknown key falls back to the normal list. loadNumbers publishes that list as GameCells whose
 * display value is the formatted wage for each multiplier. submitSelections matches the selected
 * cells against the same list and publishes the multipliers that match.
 */
package gr.dorberen.store.ui.play.stake

import androidx.lifecycle.LiveData
import unnamed.BaseViewModel
import unnamed.GameCell
import unnamed.KinoRules
import unnamed.TrackedLiveData
import unnamed.formatEuroPrefixDouble

class StakeSelectionViewModel: BaseViewModel() {

    private val mutableMultiplierResult: TrackedLiveData<IntArray> = TrackedLiveData()
    val multiplierResult: LiveData<IntArray> = mutableMultiplierResult

    private val mutableSelectionResult: TrackedLiveData<List<GameCell>> = TrackedLiveData()
    val selectionResult: LiveData<List<GameCell>> = mutableSelectionResult

    fun submitSelections(requestKey: String, numberSelections: List<GameCell>) {
        // With nothing selected, the result is a single-element array holding the last multiplier
        // of the key's list, so an empty selection never produces an empty array.
        if(numberSelections.isEmpty()) {
            mutableMultiplierResult.value = (
                when (requestKey) {
                    "KINO_COLUMNS_STAKE_RESULT" -> intArrayOf(KinoRules.columnMultipliers().last())
                    "KINO_PARITY_STAKE_RESULT" -> intArrayOf(KinoRules.parityMultipliers().last())
                    "KINO_SELECTIONS_STAKE_RESULT" -> intArrayOf(KinoRules.normalMultipliers().last())
                    else -> intArrayOf(KinoRules.normalMultipliers().last())
                }
            )
            return
        }

        // mapNotNull drops any cell whose number is not in the key's list. If the list held 1, 2
        // and 5 and the cells carried 2 and 7, the result would be [2]. The output keeps the
        // selection's order and any duplicates.
        val result = numberSelections.mapNotNull {
            val number = it.number
            when (requestKey) {
                "KINO_COLUMNS_STAKE_RESULT" -> KinoRules.columnMultipliers()
                    .find { value -> value == number }
                "KINO_PARITY_STAKE_RESULT" -> KinoRules.parityMultipliers()
                    .find { value -> value == number }
                "KINO_SELECTIONS_STAKE_RESULT" -> KinoRules.normalMultipliers()
                    .find { value -> value == number }
                else -> KinoRules.normalMultipliers()
                    .find { value -> value == number }
            }
        }.toIntArray()

        mutableMultiplierResult.value = result
    }

    fun loadNumbers(requestKey: String) {
        val numbers = when (requestKey) {
            "KINO_COLUMNS_STAKE_RESULT" -> KinoRules.columnMultipliers()
            "KINO_PARITY_STAKE_RESULT" -> KinoRules.parityMultipliers()
            "KINO_SELECTIONS_STAKE_RESULT" -> KinoRules.normalMultipliers()
            else -> KinoRules.normalMultipliers()
        }
        // Each cell's number is the multiplier itself, which is what submitSelections later
        // matches against.
        mutableSelectionResult.value = (
            numbers.map {
                GameCell(
                    number = it,
                    displayValue = KinoRules.wageForMultiplier(it).formatEuroPrefixDouble()
                )
            }
        )
    }
}
