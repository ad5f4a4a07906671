/*
 * Groups Eurojackpot columns into one bet slip priced across consecutive draws.
 */
package gr.dorberen.store.domain.eurojackpot.entity

import unnamed.BetSlip
import androidx.annotation.Keep
import java.util.UUID

@Keep
data class EurojackpotCoupon(
    val id: String = UUID.randomUUID().toString(),
    var cost: Double = 0.0,
    val columns: MutableList<EurojackpotColumn> = mutableListOf(),
    var consecutiveDraws: Int = 1
) : BetSlip {
    /**
     * Caps the draw count at 52, then multiplies it by the summed column costs, so each column
     * must have run its own calculateCost first. Example: columns of 2.5 and 45.0 over 3 draws
     * give 142.5.
     */
    fun calculateCost() {
        consecutiveDraws = consecutiveDraws.coerceAtMost(52)
        cost = getTotalCost() * consecutiveDraws
    }

    fun clear() {
        cost = 0.0
        columns.clear()
        consecutiveDraws = 1
    }

    fun getTotalCost() = columns.sumOf { column -> column.cost }
}
