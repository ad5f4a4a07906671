package unnamed

/**
 * FormattingKt.kt's toDisplayDate, for the builds that leave FormattingKt.kt out (its
 * formatDecimal and formatInteger are another version of FormatUtils'/AmountFormatKt's). A null
 * receiver, or one that holds no number, yields an empty string; the week number is shifted down
 * by one before it is turned into a start-of-week time.
 */
fun String?.toDisplayDate(): String {
    val week = StringUtils.parseInt(this) ?: return ""
    return startOfWeekMillis(week - 1).formatMillis("dd/MM/yyyy")
}
