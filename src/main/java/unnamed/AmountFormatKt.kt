/*
 * Formats numbers for display with a dot between thousands and a comma before decimals, optionally
 * adding a euro sign before or after. It also parses such strings back. Each formatter builds a
 * fresh DecimalFormat from the default locale's pattern, swaps in the private COMMA and DOT
 * separators, then fixes how many fraction digits appear.
 */
package unnamed

import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.sign

/**
 * Groups thousands with dots and shows no decimals, e.g. 1234567 becomes "1.234.567".
 */
fun Int.formatInteger(): String {
    val decimalFormat = DecimalFormat()
    with(decimalFormat.decimalFormatSymbols) {
        this.decimalSeparator = COMMA
        this.groupingSeparator = DOT
        // getDecimalFormatSymbols hands back a copy, so the separator edits take effect only once
        // that copy is set back here.
        decimalFormat.setDecimalFormatSymbols(this)
        decimalFormat.isDecimalSeparatorAlwaysShown = false
    }
    return decimalFormat.format(this)
}

/**
 * Same dot grouping as formatInteger, applied to a Long.
 */
fun Long.formatLong(): String {
    val decimalFormat = DecimalFormat()
    with(decimalFormat.decimalFormatSymbols) {
        this.decimalSeparator = COMMA
        this.groupingSeparator = DOT
        decimalFormat.setDecimalFormatSymbols(this)
        decimalFormat.isDecimalSeparatorAlwaysShown = false
    }
    return decimalFormat.format(this)
}

/**
 * Formats the value with the euro sign after it.
 */
fun Float.formatFloatWithEuro(): String {
    val decimalFormat = DecimalFormat()
    with(decimalFormat.decimalFormatSymbols) {
        this.decimalSeparator = COMMA
        this.groupingSeparator = DOT
        decimalFormat.setDecimalFormatSymbols(this)
        decimalFormat.isDecimalSeparatorAlwaysShown = false
        // Allows at most two decimals with none forced, e.g. 3.5f gives "3,5€" and 1234.567f gives
        // "1.234,57€".
        decimalFormat.maximumFractionDigits = 2
    }
    val formattedNumber = decimalFormat.format(this)

    // return the formatted number with the Euro symbol appended
    return "$formattedNumber€"
}

fun Double.formatDoubleDecimals(): String {
    // Whole values get no decimals and others get at least two, e.g. 12.0 gives "12" and 12.5
    // gives "12,50". Infinity equals its own floor, so it is excluded from the whole-number case.
    val minDecimals = if (this == floor(this) && !this.isInfinite()) 0 else 2
    val decimalFormat = DecimalFormat()
    with(decimalFormat.decimalFormatSymbols) {
        this.decimalSeparator = COMMA
        this.groupingSeparator = DOT
        decimalFormat.setDecimalFormatSymbols(this)
        decimalFormat.isDecimalSeparatorAlwaysShown = false
        decimalFormat.minimumFractionDigits = minDecimals
    }
    return decimalFormat.format(this)
}

fun Float.formatFloat(): String {
    // Same whole-or-two-decimals rule as formatDoubleDecimals, applied to a Float.
    val minDecimals = if (this == floor(this) && !this.isInfinite()) 0 else 2
    val decimalFormat = DecimalFormat()
    with(decimalFormat.decimalFormatSymbols) {
        this.decimalSeparator = COMMA
        this.groupingSeparator = DOT
        decimalFormat.setDecimalFormatSymbols(this)
        decimalFormat.isDecimalSeparatorAlwaysShown = false
        decimalFormat.minimumFractionDigits = minDecimals
    }
    return decimalFormat.format(this)
}

/**
 * Only the grouping separator is replaced; the locale's decimal separator stays, and an Int never
 * shows it.
 */
fun Int.formatIntegerMinDigits(): String {
    val decimalFormat = DecimalFormat()
    with(decimalFormat.decimalFormatSymbols) {
        this.groupingSeparator = DOT
        decimalFormat.setDecimalFormatSymbols(this)
        decimalFormat.isDecimalSeparatorAlwaysShown = false
        decimalFormat.minimumFractionDigits = decimalFormat.minimumFractionDigits
    }
    return decimalFormat.format(this)
}

/**
 * Euro sign in front with the whole-or-two-decimals rule: 1500.0 gives "€1.500" and 2.5 gives
 * "€2,50".
 */
fun Double.formatEuroPrefixDouble(): String {
    val minDecimals = if (this == floor(this) && !this.isInfinite()) 0 else 2
    val decimalFormat = DecimalFormat()
    with(decimalFormat.decimalFormatSymbols) {
        this.decimalSeparator = COMMA
        this.groupingSeparator = DOT
        decimalFormat.setDecimalFormatSymbols(this)
        decimalFormat.isDecimalSeparatorAlwaysShown = false
        decimalFormat.minimumFractionDigits = minDecimals
    }
    return "€${decimalFormat.format(this)}"
}

/**
 * Float version of formatEuroPrefixDouble, with the same euro prefix and decimals rule.
 */
fun Float.formatEuroPrefixFloat(): String {
    val minDecimals = if (this == floor(this) && !this.isInfinite()) 0 else 2
    val decimalFormat = DecimalFormat()
    with(decimalFormat.decimalFormatSymbols) {
        this.decimalSeparator = COMMA
        this.groupingSeparator = DOT
        decimalFormat.setDecimalFormatSymbols(this)
        decimalFormat.isDecimalSeparatorAlwaysShown = false
        decimalFormat.minimumFractionDigits = minDecimals
    }
    return "€${decimalFormat.format(this)}"
}

/**
 * symbolOnLeft picks the euro side: 7.25f gives "€7,25" when true and "7,25€" when false.
 */
fun Float.formatAmountWithSymbolSide(symbolOnLeft: Boolean): String {
    val minDecimals = if (this == floor(this) && !this.isInfinite()) 0 else 2
    val decimalFormat = DecimalFormat()
    with(decimalFormat.decimalFormatSymbols) {
        this.decimalSeparator = COMMA
        this.groupingSeparator = DOT
        decimalFormat.setDecimalFormatSymbols(this)
        decimalFormat.isDecimalSeparatorAlwaysShown = false
        decimalFormat.minimumFractionDigits = minDecimals
    }
    val formattedAmount = decimalFormat.format(this)

    if (symbolOnLeft) return "€$formattedAmount"
    return "${formattedAmount}€"
}

fun Double.formatAmountCutDecimalsEuroSuffix(): String {
    val decimalFormat = DecimalFormat()
    with(decimalFormat.decimalFormatSymbols) {
        this.groupingSeparator = DOT
        decimalFormat.setDecimalFormatSymbols(this)
        decimalFormat.isDecimalSeparatorAlwaysShown = false
        decimalFormat.maximumFractionDigits = 0
    }
    // Flooring before formatting truncates downward instead of rounding, so 9.99 gives "9€" and
    // -1.2 gives "-2€".
    return "${decimalFormat.format(floor(this))}€"
}

/**
 * Always shows at least two decimals, e.g. 5.0 gives "€5,00".
 */
fun Double.formatAmountWithEuro(): String {
    val decimalFormat = DecimalFormat()
    with(decimalFormat.decimalFormatSymbols) {
        this.decimalSeparator = COMMA
        this.groupingSeparator = DOT
        decimalFormat.setDecimalFormatSymbols(this)
        decimalFormat.isDecimalSeparatorAlwaysShown = false
        decimalFormat.minimumFractionDigits = 2
    }
    return "€${decimalFormat.format(this)}"
}

fun Double.formatSignAmountCutDecimalsWithEuro(): String {
    // Zero and positive values both get "+"; only a value whose sign is negative gets "-".
    val sign = if (this.sign < 0.0) "-" else "+"
    val decimalFormat = DecimalFormat()
    with(decimalFormat.decimalFormatSymbols) {
        this.decimalSeparator = COMMA
        this.groupingSeparator = DOT
        decimalFormat.setDecimalFormatSymbols(this)
        decimalFormat.isDecimalSeparatorAlwaysShown = false
        decimalFormat.minimumFractionDigits = 0
        decimalFormat.maximumFractionDigits = 0
    }
    // The digits are formatted from the absolute value, so the sign appears once, followed by a
    // space. For example, -1234.6 rounds to "- €1.235".
    return "$sign €${decimalFormat.format(abs(this))}"
}

/**
 * Like formatSignAmountCutDecimalsWithEuro but keeps at least two decimals, e.g. -3.5 gives "-
 * €3,50".
 */
fun Double.formatSignAmountWithEuro(): String {
    val sign = if (this.sign < 0.0) "-" else "+"
    val decimalFormat = DecimalFormat()
    with(decimalFormat.decimalFormatSymbols) {
        this.decimalSeparator = COMMA
        this.groupingSeparator = DOT
        decimalFormat.setDecimalFormatSymbols(this)
        decimalFormat.isDecimalSeparatorAlwaysShown = false
        decimalFormat.minimumFractionDigits = 2
    }
    return "$sign €${decimalFormat.format(abs(this))}"
}

/**
 * Reverses the display format by removing the euro sign, dropping the dot thousands separators and
 * turning the comma into a decimal point before parsing. For example, "€1.234,50" becomes 1234.5.
 * Text that still fails to parse yields null, including the sign formatters' "- €3,50", whose
 * space after the sign remains.
 */
fun String.parseAmount(): Double? {
    return this.replace("€", "")
        .replace(".", "")
        .replace(",", ".")
        .trim()
        .toDoubleOrNull()
}

/** Whether the amount (as the bet service writes it, [toAmount]) is above zero: "0.00" has none, "10.00" has. */
fun String.hasAmount(): Boolean = toAmount() > 0.0

/** An amount as the bet service writes it ("15.00", a dot before the decimals); anything else is zero. */
fun String.toAmount(): Double = AmountParser.parse(this).toDouble()

/**
 * Pads to at least two digits, so 5 gives "05" and 123 stays "123"; String.format uses the default
 * locale.
 */
fun Long.formatTwoDigits(): String {
    return String.format("%02d", this)
}

/**
 * Separator characters shared by every formatter in this file.
 */
private const val COMMA = ','
private const val DOT = '.'
