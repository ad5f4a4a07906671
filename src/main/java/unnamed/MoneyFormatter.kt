package unnamed

import java.util.Locale

/** Amounts and the texts around them as the sportsbook shows them. */
object MoneyFormatter {
    /** [text] without its leading and trailing blanks. */
    fun trim(text: String): String = text.trim()

    /** An amount with two decimals and the euro sign; none gives an empty text. */
    fun format(amount: Double?): String = amount?.let { String.format(Locale.ROOT, "%.2f €", it) }.orEmpty()

    /**
     * A number given as text (a line such as "205.50", an id such as "1234.0") without its trailing
     * zeros; text that is no number is returned as it is.
     */
    fun format(value: String): String =
        value.trim().toBigDecimalOrNull()?.stripTrailingZeros()?.let {
            if (it.scale() < 0) it.setScale(0) else it
        }?.toPlainString() ?: value
}
