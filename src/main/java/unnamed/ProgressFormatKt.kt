/*
 * Formats a Double with comma decimals, dot grouping and at most two fraction digits.
 */
package unnamed

import java.text.DecimalFormat

public fun Double.progressFormat(): String = with(DecimalFormat()) {
    val symbols = decimalFormatSymbols
    symbols.decimalSeparator = ','
    symbols.groupingSeparator = '.'
    decimalFormatSymbols = symbols
    isDecimalSeparatorAlwaysShown = false
    minimumFractionDigits = 0
    // For example, 1234.567 becomes 1.234,57 when the locale pattern groups thousands.
    maximumFractionDigits = 2
    format(this@progressFormat)
}
