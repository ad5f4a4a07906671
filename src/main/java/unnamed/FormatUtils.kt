/*
 * Extension helpers that format Doubles and check usernames. Each call builds a fresh
 * DecimalFormat.
 */
package unnamed

import java.text.DecimalFormat

/**
 * Always two decimals with the locale's grouping, e.g. 1234.5 gives "1,234.50" in a US locale.
 */
fun Double.formatAmount(): String {
    return DecimalFormat()
        .apply {
            minimumFractionDigits = 2
            maximumFractionDigits = 2
        }
        .run {
            format(this@formatAmount)
        }
}


@Suppress("MagicNumber")
fun Double.formatDecimal(): String {
    return DecimalFormat()
        .apply {
            decimalFormatSymbols = decimalFormatSymbols.apply {
                decimalSeparator = '.'
                groupingSeparator = '.'
            }
            isDecimalSeparatorAlwaysShown = false
            minimumFractionDigits = 1
            maximumFractionDigits = 2
            // The pattern resets the digit limits to one to two decimals and turns grouping off,
            // so 3.14159 gives "3.14" and 2.0 gives "2.0".
            applyPattern("0.0#")
        }
        .run {
            format(this@formatDecimal)
        }
}


@Suppress("MagicNumber")
fun Double.formatPercent(): String {
    return DecimalFormat()
        .apply {
            minimumFractionDigits = 0
            maximumFractionDigits = 0
        }
        .run {
            // The value is scaled before rounding to whole numbers, so 0.256 gives "26%".
            format(this@formatPercent * 100) + "%"
        }
}

/**
 * Requires 5–15 letters, digits, "-" or "_" with at least one letter and one digit ("player1"
 * passes, "abcde" fails). It also rejects "69" followed by eight digits anywhere in the string
 * and, case-sensitively, the reserved word.
 */
fun String.isValidUsername(): Boolean {
    val usernamePattern = Regex("^(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9-_]{5,15}$")
    val mobileNumberPattern = Regex("69\\d{8}")
    val reservedWordPattern = Regex("acmeplay")
    return matches(usernamePattern) &&
            !mobileNumberPattern.containsMatchIn(this) && !reservedWordPattern.containsMatchIn(this)
}
