package unnamed

import java.util.Locale

/** Amounts and the texts around them as the sportsbook shows them. */
object MoneyFormatter {
    /** [text] without its leading and trailing blanks. */
    fun trim(text: String): String = text.trim()

    /** An amount with two decimals and the euro sign; none gives an empty text. */
    fun format(amount: Double?): String = amount?.let { String.format(Locale.ROOT, "%.2f €", it) }.orEmpty()
}
