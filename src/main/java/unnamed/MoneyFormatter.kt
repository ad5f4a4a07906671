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

    /**
     * A stake as typed on the bet slip's keypad ("12", "12,", "12,5", "12,50"): up to seven
     * digits, then a comma and up to two decimals; an empty text is a cleared field.
     */
    fun isValidAmount(text: String): Boolean = text.isEmpty() || STAKE_TEXT.matches(text)

    /**
     * A typed stake without its leading zeros ("05" gives "5", "0,5" stays); [withDecimals] also
     * gives it both its decimals ("12" gives "12,00", "12,5" gives "12,50"). An empty text stays empty.
     */
    fun normalizeAmount(text: String, withDecimals: Boolean = false): String {
        if (text.isEmpty()) return text
        val whole = text.substringBefore(',').trimStart('0').ifEmpty { "0" }
        val decimals = if (text.contains(',')) text.substringAfter(',') else null
        return when {
            withDecimals -> whole + "," + (decimals ?: "").padEnd(2, '0')
            decimals != null -> "$whole,$decimals"
            else -> whole
        }
    }

    /**
     * A stake as the bet service takes it, two decimals after a point ("2,5" and "2.5" give
     * "2.50"); text that is no amount gives "0.00".
     */
    fun normalizeStake(text: String): String =
        String.format(Locale.ROOT, "%.2f", text.trim().replace(',', '.').toDoubleOrNull() ?: 0.0)

    /** The stakes that mean no stake was given. */
    fun emptyStakeValues(): Set<String> = setOf("", "0", "0.0", "0.00", "0,", "0,0", "0,00")

    private val STAKE_TEXT = Regex("""\d{1,7}(,\d{0,2})?""")
}

/** An amount rounded to the cent, halves up. */
fun roundAmount(amount: Double): Double = Math.round(amount * 100) / 100.0
