package unnamed

import java.util.Locale

/** The partial stake (key) of a partial cash-out offers map whose offer is [amount]; empty where none is. */
fun Map<String, String>.getValueForAmount(amount: String): String =
    entries.firstOrNull { it.value == amount }?.key.orEmpty()

/** An amount with two decimals after a point ("4.50"), as the offers map writes them; [fallback]'s text for one that is no number. */
fun Double.formatWithFallback(fallback: () -> String): String =
    if (isNaN() || isInfinite()) fallback() else String.format(Locale.ROOT, "%.2f", this)
