/*
 * Splits, joins and formats handicap text and writes handicap values into an outcome's first
 * price. setHandicapSides and applyHandicapPayload both update that price, set lineChanged, and
 * rebuild description from name plus the handicap text.
 */
package unnamed

import gr.dorberen.sportsbook.domain.model.betslip.OutcomeModel
import java.util.Locale

fun String?.splitTeamNamesHandicap(): List<String> {
    val names = this
    return when {
        // Null, empty or slash-free input gives a one-item list, with null turned into an empty
        // string; "A/B" gives ["A","B"].
        names.isNullOrEmpty() || !names.contains("/") -> listOf(names ?: "")
        else -> names.split("/")
    }
}

fun List<String>.mergeTeamNamesHandicap(): String {
    val names = this
    // Joins with no separator, so ["A","B"] gives "AB" and an empty list gives "".
    return names.fold("") { acc, c -> acc + c }
}

fun String?.combineHandicap(liveServHandicapHigh: String?, liveServHandicapLow: String?): String {
    var text = this
    return when {
        // Equal values are appended once: "X" with "+1" and "+1" gives "X +1"; two nulls give "X".
        liveServHandicapHigh == liveServHandicapLow -> {
            if (!liveServHandicapHigh.isNullOrEmpty()) {
                "$text $liveServHandicapHigh"
            } else {
                text ?: ""
            }
        }
        // Low comes first, then high after a comma: "X" with high "+2" and low "+1" gives "X +1,
        // +2".
        liveServHandicapHigh != liveServHandicapLow -> {
            if (!liveServHandicapLow.isNullOrEmpty()) {
                text = "$text $liveServHandicapLow"
            }
            if (!liveServHandicapHigh.isNullOrEmpty()) {
                text = if (!liveServHandicapLow.isNullOrEmpty()) {
                    "$text, $liveServHandicapHigh"
                } else {
                    "$text $liveServHandicapHigh"
                }
            }
            text ?: ""
        }
        else -> text ?: ""
    }
}

/**
 * Always uses US formatting; 42 gives "0000000042".
 */
fun Int.padToTenDigits(): String = String.format(Locale.US, "%010d", this)

fun Int.padToFourDigits(): String = String.format(Locale.getDefault(), "%04d", this)

fun OutcomeModel?.setHandicapSides(newHandicapSide: List<String>) {

    val highHandicap: String
    val lowHandicap: String
    when {
        // With two sides, index 0 is low and index 1 is high; with one side, it is high and low is
        // empty.
        newHandicapSide.size == 2 -> {
            highHandicap = newHandicapSide[1]
            lowHandicap = newHandicapSide[0]
        }
        newHandicapSide.size == 1 -> {
            highHandicap = newHandicapSide[0]
            lowHandicap = ""
        }
        else -> {
            highHandicap = ""
            lowHandicap = ""
        }
    }

    this?.prices?.firstOrNull()?.let {
        // An empty list leaves the price untouched, but description is still rebuilt, which gives
        // just the name.
        if (newHandicapSide.isNotEmpty()) {
            it.handicapHigh = highHandicap
            it.handicapLow = lowHandicap
            it.lineChanged = true
        }
    }

    this?.description = this?.name.combineHandicap(highHandicap, lowHandicap)
}

fun OutcomeModel?.applyHandicapPayload(payloadHandicapHigh: String?) {

    var payloadHigh = ""
    this?.prices?.firstOrNull()?.let {
        if (!payloadHandicapHigh.isNullOrEmpty()) {
            // Adds the payload to the parsed current high and writes the sum to both high and low.
            payloadHigh =
                AmountParser.add(payloadHandicapHigh, AmountParser.parse(it.handicapHigh))
            it.handicapHigh = payloadHigh
            it.handicapLow = payloadHigh
            it.lineChanged = true
        }
    }

    // When there is no price or the payload is empty, payloadHigh stays empty and description
    // becomes the name followed by a space.
    this?.description = "${this?.name} $payloadHigh"
}
