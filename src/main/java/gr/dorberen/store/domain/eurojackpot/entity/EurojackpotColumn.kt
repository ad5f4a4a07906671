/*
 * Holds one Eurojackpot column's picks and keeps its produced-column count and cost in step with
 * them. Each update method changes one part of the selection, clears the quick-pick flag and then
 * calls calculateCost. calculateCost counts the columns with the private combination helpers and
 * prices each one at 2.5. clear resets every field except id, so the column keeps its identity.
 */
package gr.dorberen.store.domain.eurojackpot.entity

import androidx.annotation.Keep
import gr.dorberen.store.domain.betting.play.entity.EurojackpotSystem
import java.math.BigDecimal
import java.util.UUID

@Keep
class EurojackpotColumn {
    var cost = 0.0
    var normalNumbers = mutableListOf<Int>()
    var specialNumbers = mutableListOf<Int>()
    var quickPick = false
    var system = EurojackpotSystem.NoEurojackpotSystem
    var totalProducedColumns = 0
    var id = UUID.randomUUID().toString()

    // Product a * (a + 1) * ... * b; returns a when a >= b
    private fun productRange(a: Int, b: Int): Int =
        if (a >= b) a else a * productRange(a + 1, b)

    /**
     * Binomial coefficient built from the larger of take and amount - take, so the fewest factors
     * are multiplied; callers only pass amount >= take. Example: combinations(7, 5) gives 6*7 /
     * (1*2) = 21.
     */
    private fun combinations(amount: Int, take: Int) = when(amount == take) {
        true -> 1
        false -> {
            val insteadTake = if (take < amount - take) amount - take else take
            val numerator = productRange(insteadTake + 1, amount)
            val denominator = productRange(1, amount - insteadTake)
            numerator / denominator
        }
    }

    /**
     * A system column needs exactly system.selections normal numbers, and a plain column needs at
     * least 5; both need at least 2 special numbers. Any other selection gives 0 columns and 0.0
     * cost. Example: 6 normal and 3 special numbers give 6 * 3 = 18 columns and a cost of 45.0.
     */
    fun calculateCost() {
        cost = when {
            system != EurojackpotSystem.NoEurojackpotSystem &&
                    normalNumbers.size == system.selections && specialNumbers.size >= 2 -> {
                totalProducedColumns = system.totalProducedColumns * combinations(specialNumbers.size, 2)
                BigDecimal((totalProducedColumns * 2.5).toString())
            }
            system == EurojackpotSystem.NoEurojackpotSystem &&
                    normalNumbers.size >= 5 && specialNumbers.size >= 2 -> {
                totalProducedColumns = combinations(normalNumbers.size, 5) * combinations(specialNumbers.size, 2)
                BigDecimal((totalProducedColumns * 2.5).toString())
            }
            else -> {
                totalProducedColumns = 0
                BigDecimal(0.0.toString())
            }
        }.toDouble()
    }

    fun clear() {
        cost = 0.0
        normalNumbers.clear()
        specialNumbers.clear()
        quickPick = false
        system = EurojackpotSystem.NoEurojackpotSystem
        totalProducedColumns = 0
    }

    fun updateNormalSelection(number: Int) {
        quickPick = false
        // Picking an already chosen number removes it, and the list stays sorted ascending.
        if (normalNumbers.contains(number)) normalNumbers.remove(number)
        else {
            normalNumbers.add(number)
            normalNumbers.sort()
        }
        calculateCost()
    }

    fun updateSpecialSelection(number: Int) {
        quickPick = false
        if (specialNumbers.contains(number)) specialNumbers.remove(number)
        else {
            specialNumbers.add(number)
            specialNumbers.sort()
        }
        calculateCost()
    }

    fun updateSystemSelection(selectedSystem: EurojackpotSystem) {
        quickPick = false
        // Choosing the already active system again switches system play off.
        this.system = if (this.system == selectedSystem) EurojackpotSystem.NoEurojackpotSystem else selectedSystem
        calculateCost()
    }
}
