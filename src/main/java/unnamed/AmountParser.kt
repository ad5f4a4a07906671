package unnamed

import java.math.BigDecimal

/** Handicap lines as the live service and the content service write them ("1.5", "-0.25"). */
object AmountParser {
    /** The value of a line; an empty or unreadable one counts as zero. */
    fun parse(value: String?): BigDecimal = value?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO

    /** An amount as the bet service writes it ("4.50"); an empty or unreadable one counts as zero. */
    fun toDouble(value: String?): Double = parse(value).toDouble()

    /** The line [value] moved by [by], written without trailing zeros. */
    fun add(value: String?, by: BigDecimal): String = parse(value).add(by).stripTrailingZeros().toPlainString()
}
