package unnamed

/**
 * An amount of the sportsbook's bet service ("2.00", a dot before the decimals), which it may leave out:
 * its value, or 0.0 when it is missing or no number.
 */
fun String?.parseAmount(): Double = this?.toDoubleOrNull() ?: 0.0
