/*
 * Models a Powerspin slip made of a main wheel and two combo wheels, with a stake multiplier and a
 * draw count, and prices it. getCost prices the deepest valid combo. Combo prices multiply the
 * pick counts of each wheel involved, while the main-wheel price sums number combinations and
 * add-on picks. checkComboBets and isValid keep the combos tied to the wheels before them.
 */
package gr.dorberen.store.data.powerspin.model

import androidx.annotation.Keep

import java.math.BigDecimal

import unnamed.BetSlip

@Keep
class PowerspinBet : BetSlip {
    var quickPick = false
    var powerspin = PowerspinWheel(1)
    var combo2 = PowerspinComboWheel(2)
    var combo3 = PowerspinComboWheel(3)
    var multiplier = 1
    var consecutiveDraws = 1

    /**
     * Each wheel counts its symbol as one pick, plus every number, zone and under/over choice. For
     * example, 3 main picks and 2 combo2 picks, at multiplier 1 over one draw, cost 3*2*0.5 = 3.0.
     */
    private fun calculateCombo2Cost(): Double {
        if (!combo2.isValid()) return 0.0
        val x = (if (powerspin.symbol) 1 else 0) + powerspin.numbers.size +
                powerspin.zones.size + powerspin.underOver.size
        val y = (if (combo2.symbol) 1 else 0) + combo2.numbers.size +
                combo2.zones.size + combo2.underOver.size
        val cost = x * y * 0.5 * multiplier * consecutiveDraws
        return cost
    }

    /**
     * Uses the same counting over all three wheels. getCost reaches it only when combo3 is valid.
     */
    private fun calculateCombo3Cost(): Double {
        if (!combo3.isValid()) return 0.0
        val x = (if (powerspin.symbol) 1 else 0) + powerspin.numbers.size +
                powerspin.zones.size + powerspin.underOver.size
        val y = (if (combo2.symbol) 1 else 0) + combo2.numbers.size +
                combo2.zones.size + combo2.underOver.size
        val z = (if (combo3.symbol) 1 else 0) + combo3.numbers.size +
                combo3.zones.size + combo3.underOver.size
        val cost = x * y * z * 0.5 * multiplier * consecutiveDraws
        return cost
    }

    private fun calculatePowerspinCost(): Double {
        if (!powerspin.isValid()) return 0.0
        val l = powerspin.numbers.size // number of selected numbers
        var sum = 0
        // t is the number of ways to choose i of the l numbers. For example, l=5 and i=3 give
        // 120/(6*2) = 10. Choosing fewer numbers than i adds nothing.
        for (i in powerspin.gameTypes.value) {
            val t = when {
                l == i -> 1
                l > i -> {
                    val a = factorial(i.toLong())
                    val b = factorial(l.toLong())
                    val c = factorial((l - i).toLong())
                    (b.divide(a * (c), 4)).toInt()
                }
                else -> 0
            }
            sum += t
        }
        val cost = (sum * powerspin.numbersMultiplier +
                (if (powerspin.symbol) powerspin.symbolMultiplier else 0) +
                (if (powerspin.zones.isNotEmpty()) powerspin.zones.size *
                        powerspin.zonesMultiplier else 0) +
                (if (powerspin.underOver.isNotEmpty()) powerspin.underOver.size *
                        powerspin.underOverMultiplier else 0)) * 0.5 * consecutiveDraws
        return cost
    }

    /**
     * BigDecimal keeps large factorials from overflowing. For n below 2 the loop is empty and the
     * result is 1.
     */
    private fun factorial(n: Long): BigDecimal {
        var result = BigDecimal.valueOf(1)
        for (i in 2..n) {
            result *= BigDecimal.valueOf(i)
        }
        return result
    }

    /**
     * An invalid wheel 1 clears both combos. An invalid wheel 2 clears only combo3.
     */
    fun checkComboBets(powerspinBoard: PowerspinBoard) {

        if (powerspinBoard.wheelId == 1 && !powerspinBoard.isValid()) {
            combo2.clear()
            combo3.clear()
        }

        if (powerspinBoard.wheelId == 2 && !powerspinBoard.isValid()) {
            combo3.clear()
        }

    }

    fun clear() {
        multiplier = 1
        consecutiveDraws = 1
        quickPick = false
        powerspin.clear()
        combo2.clear()
        combo3.clear()
    }

    fun getCost(): Double {
        return when {
            combo3.isValid() -> calculateCombo3Cost()
            combo2.isValid() -> calculateCombo2Cost()
            else -> calculatePowerspinCost()
        }
    }

    /**
     * Combos may be empty, but a partly filled combo makes the whole slip invalid.
     */
    fun isValid(): Boolean {
        return powerspin.isValid() &&
                (combo2.isEmpty() || combo2.isValid()) &&
               (combo3.isEmpty() || combo3.isValid())
    }

    fun isCombo(): Boolean {
        return powerspin.isValid() && (combo2.isValid() || combo3.isValid())
    }
}
