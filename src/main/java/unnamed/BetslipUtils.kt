/*
 * Formats dates through DateUtils2 and maps a claim error model to a string resource id.
 * claimErrorStatus checks the error ids for five known codes. It returns the resource for the
 * first match in a fixed priority order and falls back to a generic claim error.
 */
package unnamed

import gr.dorberen.sportsbook.ui.betslip.ClaimBetErrorModel
import java.util.Date

fun Date.formatDate(format: DateFormatPattern, language: String): String {
    return formatDateWithDefaults(format, language)
}

/**
 * This default format is never used, because formatDate always passes format explicitly.
 */
private fun Date.formatDateWithDefaults(
    format: DateFormatPattern = DateFormatPattern.DATE_FORMAT_DAY_FULL_MONTH_YEAR,
    language: String,
): String {
    return DateUtils2.formatDate(
        date = this,
        format = format,
        language = language
    )
}

/**
 * A null model or null error list matches nothing and falls through to
 * R.string.genericClaimError.
 */
fun ClaimBetErrorModel?.claimErrorStatus(): Int {
    val hasExpiredError = this?.errors?.any {
        it.id == "SLIP_HAS_EXPIRED"
    } == true

    val hasAlreadyCollectedError = this?.errors?.any {
        it.id == "SLIP_HAS_ALREADY_BEEN_COLLECTED"
    } == true

    val hasSlipOnHoldError = this?.errors?.any {
        it.id == "SLIP_ON_HOLD"
    } == true

    val hasCashPayoutNotAvailableError = this?.errors?.any {
        it.id == "CASH_PAYOUT_NOT_AVAILABLE"
    } == true

    val hasExceededSpendLimitError = this?.errors?.any {
        it.id == "EXCEEDED_SPEND_LIMIT"
    } == true

    // Branch order sets precedence: a list holding both SLIP_ON_HOLD and SLIP_HAS_EXPIRED returns
    // R.string.slipHasExpired.
    return when {
        hasExpiredError -> {
            R.string.slipHasExpired
        }

        hasAlreadyCollectedError -> {
            R.string.slipAlreadyCollected
        }

        hasSlipOnHoldError -> {
            R.string.slipOnHold
        }

        hasCashPayoutNotAvailableError -> {
            R.string.cashPayoutNotAvailable
        }

        hasExceededSpendLimitError -> {
            R.string.exceededSpendLimit
        }

        else -> {
            R.string.genericClaimError
        }
    }
}
