package unnamed

import java.util.Locale

/**
 * A decimal the bet service sends as text (odds, a payout) with two places and a point: "2.5"
 * gives "2.50"; none, or one that is no number, gives "0.00" (the slip's empty value).
 */
fun String?.normalizeDecimal(): String =
    this?.replace(',', '.')?.toDoubleOrNull()?.let { String.format(Locale.ROOT, "%.2f", it) } ?: "0.00"

/** A decimal's point as the comma the slip shows: "2.50" gives "2,50". */
fun String.asCommaPoint(): String = replace('.', ',')

