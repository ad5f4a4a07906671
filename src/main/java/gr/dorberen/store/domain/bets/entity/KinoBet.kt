/*
 * Holds one Kino coupon's selections and prices it by coupon type. getCost and getCostAsString
 * dispatch on kinoCouponType to one of three private cost routines, and each routine scales its
 * base by multiplier and consecutiveDraws. resetCost seeds multiplier from KinoRules at
 * construction. Assigning kinoCouponType later does not reset multiplier, so resetCost must be
 * called again. The selection lists are public and mutable.
 */
package gr.dorberen.store.domain.bets.entity

import androidx.annotation.Keep
import unnamed.BetSlip
import unnamed.KinoRules
import unnamed.formatAmountWithEuro
import unnamed.formatEuroPrefixDouble
import java.math.BigDecimal
import java.math.RoundingMode

@Keep
class KinoBet(kinoCouponType: KinoCouponType) : BetSlip {
    var kinoCouponType = kinoCouponType
    var systems: MutableList<Int> = ArrayList()
    var multiplier = 1
    var consecutiveDraws = 1
    var quickPick = false
    var numbers: MutableList<Int> = ArrayList()
    var columns: MutableList<Int> = ArrayList()
    var parity: KinoParityType? = null
    var kinoBonus = false
    var kinoC2W = false

    /**
     * Runs after the property initializers above, so the type's first allowed multiplier replaces
     * the default of 1.
     */
    init {
        resetCost()
    }

    /**
     * Computes the exact n! as a BigDecimal. Any input below 2, including a negative one, returns
     * 1.
     */
    private fun factorial(number: Long): BigDecimal {
        var factorial = BigDecimal.valueOf(1)
        for (i in 2..number) factorial = factorial.multiply(BigDecimal.valueOf(i))
        return factorial
    }

    /**
     * True when the plain pick count or any system size falls in KinoRules.range(), which is the
     * same test that gates controlledCost below.
     */
    fun isC2WApplicable(): Boolean {
        if (numbers.size in KinoRules.range()) return true
        systems.forEach {
            if (it in KinoRules.range()) return true
        }
        return false
    }

    private fun getKinoBetCost(): Double {
        var cost = 0.0
        if (numbers.isEmpty()) return cost
        var controlledCost = 0.0
        // Starts at one 0.5 column even when numbers.size is outside the range. Only
        // controlledCost is gated by the range.
        var originalCost = 0.5
        // handle base cost
        if (numbers.size in KinoRules.range()) {
            controlledCost += originalCost
        }
        // handle systems cost
        systems.forEach {
            val s = factorial(it.toLong())
            val n = factorial(numbers.size.toLong())
            val r = factorial((numbers.size - it).toLong())
            // Number of combinations C(n, it). With 5 numbers and system 3, this is 120 / (2 * 6)
            // = 10 columns, which adds 10 * 0.5 = 5.0.
            val b = n.divide(r.multiply(s), RoundingMode.HALF_UP)
            if (it in KinoRules.range()) {
                controlledCost += b.toInt() * 0.5
            }
            originalCost += b.toInt() * 0.5
        }
        cost = originalCost
        // handle kino bonus cost
        if (kinoBonus) {
            cost += originalCost
        }
        // handle c2w
        if (kinoC2W) {
            // With systems, C2W charges only the in-range part (controlledCost). Without systems,
            // it charges the whole originalCost again.
            cost += if (systems.isNotEmpty()) controlledCost else originalCost
        }

        // add multiplier
        cost *= multiplier
        // for all draws (in case of consecutive draws)
        cost *= consecutiveDraws
        return cost
    }

    private fun getParitiesCost(): Double {
        var cost = 0.0
        if (parity == null) return cost
        // Flat 0.5 per parity pick, so multiplier 2 over 3 draws costs 0.5 * 2 * 3 = 3.0.
        cost += 0.5
        // add multiplier
        cost *= multiplier
        // for all draws (in case of consecutive draws)
        cost *= consecutiveDraws
        return cost
    }

    private fun getColumnsCost(): Double {
        var cost = 0.0
        if (columns.isEmpty()) return cost
        // Each column costs 0.5, so 2 columns at multiplier 1 over 4 draws total 4.0.
        cost += columns.size * 0.5
        // add multiplier
        cost *= multiplier
        // for all draws (in case of consecutive draws)
        cost *= consecutiveDraws
        return cost
    }

    fun getCost(): Double {
        return when (kinoCouponType) {
            KinoCouponType.NORMAL -> {
                getKinoBetCost()
            }
            KinoCouponType.SIDEBETS_PARITY -> {
                getParitiesCost()
            }
            KinoCouponType.SIDEBETS_COLUMNS -> {
                getColumnsCost()
            }
        }
    }

    fun getCostAsString(): String {
        var cost = 0.0
        when (kinoCouponType) {
            KinoCouponType.NORMAL -> {
                cost = getKinoBetCost()
            }
            KinoCouponType.SIDEBETS_PARITY -> {
                cost = getParitiesCost()
            }
            KinoCouponType.SIDEBETS_COLUMNS -> {
                cost = getColumnsCost()
            }
        }
        return cost.formatAmountWithEuro()
    }

    fun getMultiplierAsString(): String {
        // Shows the multiplier as a stake in 0.5 steps, so a multiplier of 3 displays as 1.5.
        var multiplierAsDouble = multiplier * 0.5
        return multiplierAsDouble.formatEuroPrefixDouble()
    }

    fun isKinoBonusEnabled(): Boolean {
        return numbers.isNotEmpty()
    }

    /**
     * Takes the first entry of this type's multiplier list from KinoRules. Call it after changing
     * kinoCouponType.
     */
    fun resetCost() {
        when(kinoCouponType) {
            KinoCouponType.NORMAL -> {
                multiplier = KinoRules.normalMultipliers().first()
            }
            KinoCouponType.SIDEBETS_PARITY -> {
                multiplier = KinoRules.parityMultipliers().first()
            }
            KinoCouponType.SIDEBETS_COLUMNS -> {
                multiplier = KinoRules.columnMultipliers().first()
            }
        }
    }
}
