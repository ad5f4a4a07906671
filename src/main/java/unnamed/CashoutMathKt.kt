/*
 * Works out cash-out values for a bet from a map of partial amounts and a full offer, and checks a
 * typed amount against those bounds. Map values are read in iteration order, so the first and last
 * entries serve as the range ends. findClosestRange snaps a value to the nearest entry, and
 * getCashoutDifference passes that snapped value back through the map before subtracting it from
 * the stake. Typed input is tested as text with comma decimals, and it is normalized before any
 * numeric comparison.
 */
package unnamed

import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.math.abs

/**
 * Zero or one entries give 1 step; otherwise the count is one less than the entry count, so 5
 * entries give 4.
 */
fun getCashoutStepCount(partialCashoutMap: Map<String, String>): Int {
    return if (partialCashoutMap.size <= 1) 1 else partialCashoutMap.size - 1
}

/**
 * The first bound the amount falls under picks the fee, and every bound is exclusive: 49.99 gives
 * 20, 50.00 gives 60, and 50000 or more gives 450.
 */
fun getCashoutTierFee(cashoutDouble: Double): Int {
    return when {
        cashoutDouble <50.00 -> 20
        cashoutDouble <500.00 -> 60
        cashoutDouble <2000 -> 150
        cashoutDouble <10000 -> 320
        cashoutDouble <50000 -> 400
        else -> 450
    }
}

/**
 * Returns the last map value as a Double, or the full offer when the map is empty; a value that
 * isn't numeric throws NumberFormatException.
 */
fun getLastRangeValue(
    partialCashoutMap: Map<String, String>,
    fullCashoutOffer: Double
): Double {
    return if (partialCashoutMap.isEmpty()) {
        fullCashoutOffer
    } else partialCashoutMap.values.elementAt(partialCashoutMap.size - 1).toDouble()
}

/**
 * Normalizes the text before subtracting a cent, so a value that normalizes to 10.00 becomes 9.99
 * before formatting.
 */
fun formatMinusCent(value: String): String {
    val normalized = MoneyFormatter.normalizeStake(value)
    val numericValue = normalized.toAmount() - 0.01
    return numericValue.formatDecimal()
}

fun formatPlusCent(value: Double): String {
    val numericValue = value + 0.01
    return numericValue.formatDecimal()
}

/**
 * Only the exact text "0.00" selects the no-token label; a token amount below the total selects
 * the partial label, and an equal or larger one selects the full label.
 */
@Composable
fun getStakeLabel(tokenStake: String, totalStake: String): String {
    return when {
        tokenStake == "0.00" -> {
            stringResource(R.string.stake_label_no_token)
        }
        tokenStake.toAmount() < totalStake.toAmount() -> {
            stringResource(R.string.stake_label_partial_token)
        }
        else -> {
            stringResource(R.string.stake_label_full_token)
        }
    }
}

/**
 * Zero-like input never counts as below. Otherwise the bound is cashoutAmount plus one cent, so
 * with cashoutAmount 5.00 an input of 5.00 counts as below.
 */
fun isBelowCashoutAmount(
    value: String,
    cashoutAmount: Double
): Boolean {
    return when {
        value.isZeroAmount() -> {
            false
        }
        else -> {
            val numericValue = MoneyFormatter.normalizeStake(value).toAmount()
            numericValue < cashoutAmount + 0.01
        }
    }
}

/**
 * Zero-like input never counts as above; otherwise the limit is returns minus one cent, so with
 * returns 20.00 an input of 20.00 counts as above.
 */
fun isAboveReturns(
    value: String,
    returns: String
): Boolean {
    return when {
        value.isZeroAmount() -> false
        else -> MoneyFormatter.normalizeStake(value).toAmount() > MoneyFormatter.normalizeStake(returns).toAmount() - 0.01

    }
}

/**
 * Both checks skip zero-like input, so an empty or zero field passes this test.
 */
fun isCashoutInRange(
    inputField: TextFieldValue,
    returns: String,
    cashoutAmount: Double
): Boolean {
    return !isBelowCashoutAmount(inputField.text, cashoutAmount) &&
        !isAboveReturns(inputField.text, returns)
}

/**
 * Empty text, "0", "0,00" and any text that starts with 0 and contains a comma count as zero, so
 * "0,50" is treated as zero too.
 */
fun String.isZeroAmount(): Boolean {
    return this.isEmpty() ||
        this == "0,00" ||
        this == "0" ||
        (this.startsWith("0") && this.contains(","))
}

/**
 * Unlike getLastRangeValue, a map with a single entry also falls back to the full offer.
 */
fun getLastPartialValue(
    partialCashoutMap: Map<String, String>,
    fullCashoutOffer: Double
): Double {
    return when {
        partialCashoutMap.isEmpty()||partialCashoutMap.size == 1 -> fullCashoutOffer
        else -> partialCashoutMap.values.elementAt(partialCashoutMap.size - 1).toDouble()
    }
}

fun getFirstPartialValue(partialCashoutMap: Map<String, String>, fullCashoutOffer: Double): Double {
    return if (partialCashoutMap.isEmpty()) {
        fullCashoutOffer
    } else partialCashoutMap.values.elementAt(0).toDouble()
}

/**
 * The snapped value is formatted, with "0.00" as the fallback, and then looked up through
 * getValueForAmount before the subtraction. An empty map always gives 0.00.
 */
fun getCashoutDifference(
    partialCashoutMap: Map<String, String>,
    stake: String,
    cashoutValue: Double,
    fullCashoutOffer: String
): Double {
    val stakeValue = stake.toAmount()

    val closestValue = partialCashoutMap.getValueForAmount(
        findClosestRange(
            cashoutValue,
            partialCashoutMap,
            fullCashoutOffer.toAmount()
        ).formatWithFallback { "0.00" }
    ).toAmount()

    return when {
        partialCashoutMap.isEmpty() -> 0.00

        // With one entry, the looked-up value is used only if the map holds exactly
        // cashoutValue.toString(); otherwise the full offer is subtracted from the stake.
        partialCashoutMap.size ==1 -> {
            val range = partialCashoutMap.containsValue(cashoutValue.toString())
            if (range){
                stakeValue - closestValue
            } else stakeValue - fullCashoutOffer.toAmount()
        }

        else -> stakeValue - closestValue
    }
}

/**
 * Rejects the text "0,00" outright, because the range checks let zero-like input pass.
 */
fun isCashoutEnabled(
    inputField: TextFieldValue,
    returns: String,
    cashoutAmount: Double
): Boolean = inputField.text != "0,00" && isCashoutInRange(inputField, returns, cashoutAmount)

/**
 * Builds Float slider bounds: an empty map gives a zero-width range at the full offer, one entry
 * runs from that entry to the full offer, and more entries run from the first value to the last.
 */
fun getCashoutRange(
    partialCashoutMap: Map<String, String>,
    fullCashoutOffer: Double
): ClosedFloatingPointRange<Float> {

    return when {
        partialCashoutMap.isEmpty() -> {
            fullCashoutOffer.toFloat()..fullCashoutOffer.toFloat()
        }
        partialCashoutMap.size == 1 -> {
            partialCashoutMap.values.elementAt(0).toFloat()..fullCashoutOffer.toFloat()
        }
        else -> {
            partialCashoutMap.values.elementAt(0).toFloat()..partialCashoutMap.values.elementAt(partialCashoutMap.size - 1).toFloat()
        }
    }
}

/**
 * Keeps the value with the smallest absolute distance, and a tie keeps the earlier entry, so
 * values 10 and 20 with cashoutValue 14 give 10.
 */
fun findClosestRange(cashoutValue: Double, serverRanges: Map<String, String>,fullCashoutOffer: Double): Double {
    return if (serverRanges.isEmpty()){
        fullCashoutOffer
    }
    else {
        var closest = Double.MAX_VALUE
        var closestRange: String? = null

        for (range in serverRanges.values) {
            val differenceFromCashoutValue = abs(range.toDouble() - cashoutValue)

            if (differenceFromCashoutValue < closest) {
                closest = differenceFromCashoutValue
                closestRange = range
            }
            // A single server range farther away than the full offer falls back to the full offer
            if (serverRanges.size == 1 && differenceFromCashoutValue > abs(cashoutValue.minus(fullCashoutOffer))) {
                return fullCashoutOffer
            }
        }
        closestRange?.toDouble() ?: cashoutValue.toDouble()
    }
}
