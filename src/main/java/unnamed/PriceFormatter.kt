package unnamed

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

// Formats with Greek separators, grouping by three and rounding down.
private fun Double.formatWith(
    patternProvider: (Double) -> String = { v -> patternFor(v) }
): String {
    val decimalFormat = DecimalFormat(patternProvider(this))
    decimalFormat.groupingSize = 3
    decimalFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale("el", "GR"))
    // DOWN truncates instead of rounding: 1.239 becomes 1.23, never 1.24.
    decimalFormat.roundingMode = RoundingMode.DOWN
    return decimalFormat.format(this)
}
/**
 * Values below 1.01 keep three decimals, e.g. 0.5 gives 0.500 and 2.5 gives 2.50.
 */
private fun patternFor(v: Double): String =
    if (v < 1.01)
        "#,##0.000"
    else
        "#,##0.00"

fun Double?.formatPrice(): String {
    // Null gives "0.00"; otherwise two decimals are always used, whatever the value.
    return this?.let { it.formatWith { v -> fixedTwoDecimalPattern(v) } } ?: "0.00"
}
private fun fixedTwoDecimalPattern(v: Double): String {
    return "#,##0.00"
}

fun Double?.formatPlain(): String {
    return this?.formatWith()?.replace(",", ".")
        ?: "0.00"
}
fun Double?.formatWithPattern(
    pattern: (Double) -> String = { v -> compactPattern(v) },
    dotToComma: Boolean = false
): String {
    // Null is formatted as zero.
    val v = this ?: 0.0
    // English symbols give a dot as decimal separator, which dotToComma can swap for a comma.
    val df = DecimalFormat(pattern(v), DecimalFormatSymbols(Locale.ENGLISH)).apply {
        roundingMode = RoundingMode.DOWN
    }
    return df.format(v).takeUnless { dotToComma } ?: df.format(v).replace(".", ",")
}

private fun compactPattern(v: Double): String {
    return if (v < 1.01)
        "0.000"
    else
        "0.00"

}

fun Double?.formatTwoDecimals(dotToComma: Boolean = false): String {
    return formatWithPattern({ v -> twoDecimalPattern(v) }, dotToComma)
}

private fun twoDecimalPattern(v: Double): String {
    return "0.00"
}

/** The price and the euro sign, at the end or in front (CurrencyFormatKt's formatEuro, which is left out). */
fun Double?.formatEuro(addEuroSignAtTheEnd: Boolean = true): String {
    return when (addEuroSignAtTheEnd) {
        true -> this.formatPrice() + "\u20ac"
        else -> "\u20ac" + this.formatPrice()
    }
}

/** An amount as the screens show it: with a decimal comma. */
fun String.toDisplayAmount(): String = if (contains(',')) this else replace('.', ',')

/** [percentage] per cent of the value (CurrencyFormatKt's percentOf). */
fun Double.percentOf(percentage: Int): Double {
    return percentage * this / 100
}
