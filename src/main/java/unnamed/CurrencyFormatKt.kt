/*
 * Double extensions that format money and round or truncate it. Each formatter uses
 * DecimalFormatSymbols for Locale.ENGLISH, so the decimal separator is always a dot, and
 * formatAmount builds on formatWithPattern.
 */
package unnamed

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

fun Double?.formatEuro(addEuroSignAtTheEnd: Boolean = true): String {
    return when (addEuroSignAtTheEnd) {
        true -> this.formatPrice() + "\u20ac"
        else -> "\u20ac" + this.formatPrice()
    }
}

fun Double?.fractionalPart(): Double {
    val number = BigDecimal(this.toString())
    val integerPart = number.setScale(0, RoundingMode.DOWN).toInt()
    return number.subtract(BigDecimal(integerPart)).toDouble()
}

/**
 * Multiplies before dividing, so 200.0.percentOf(15) is 15 * 200.0 / 100 = 30.0.
 */
fun Double.percentOf(percentage: Int): Double {
    return percentage * this / 100
}

fun Double?.roundToTwoDecimals(): Double {
    return DecimalFormat(
        "#.##",
        DecimalFormatSymbols(Locale.ENGLISH)
    ).apply {
        roundingMode = RoundingMode.HALF_UP
    }.format(this ?: 0.0).fromStringToDouble()
}

fun Double?.truncateToDecimals(numberOfDecimal: Int = 2): Double {
    // Goes through toString so that BigDecimal sees the short decimal form. 0.29 stays 0.29,
    // whereas its exact binary value would truncate to 0.28. Null gives 0.0.
    return this?.let { BigDecimal(it.toString()).setScale(numberOfDecimal, RoundingMode.DOWN).toDouble() }
        ?: 0.0
}

fun Double?.formatWithPattern(
    pattern: (Double) -> String = { value ->
        if (value < 1.01) "0.000" else "0.00"
    },
    dotToComma: Boolean = false
): String {
    val double = this ?: 0.0

    val decimalFormat = DecimalFormat(
        pattern(double),
        DecimalFormatSymbols(Locale.ENGLISH)
    ).apply {
        // DOWN cuts digits rather than rounding them: the default pattern shows 0.5 as 0.500 and
        // 2.3456 as 2.34.
        roundingMode = RoundingMode.DOWN
    }

    return decimalFormat.format(double)
        ?.takeUnless { dotToComma } ?: decimalFormat.format(double)
        .replaceDotWithComma()
}

/**
 * Format Amount
 */
fun Double?.formatAmount(dotToComma: Boolean = false): String {
    // Whole numbers get no decimals and others get two, cut rather than rounded: 12.0 gives 12 and
    // 12.349 gives 12.34.
    val patternSelector: (Double) -> (String) = {
        val decimal = it.fractionalPart()
        val pattern = if (decimal == 0.0) "0" else {
            if (it == 0.0) "0" else "0.00"
        }
        pattern
    }
    return formatWithPattern(patternSelector, dotToComma)
}
