package unnamed

import java.math.BigDecimal

/**
 * Formats a number given as text (a line such as "205.50", an id such as "1234.0") without its
 * trailing zeros; text that is no number is returned as it is.
 */
object MoneyFormatter {
    fun format(value: String): String =
        value.trim().toBigDecimalOrNull()?.stripTrailingZeros()?.let {
            if (it.scale() < 0) it.setScale(0) else it
        }?.toPlainString() ?: value
}
