/*
 * Turns week-number text into a dd/MM/yyyy date; unparsable text gives "".
 */
package unnamed

fun String?.toDisplayDate(): String {
    val week   = StringUtils.parseInt(this) ?: return ""
    // Week 1 is passed as 0.
    val millis = startOfWeekMillis(week - 1)
    return millis.formatMillis("dd/MM/yyyy")
}
