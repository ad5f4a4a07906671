/*
 * Lists the date-time pattern strings used for formatting and parsing, each constant carrying the
 * one pattern that getPattern returns.
 */
package unnamed

@Suppress("MagicNumber")
enum class DateFormatPattern(private val pattern: String) {

    /**
     * The Z is quoted, so it is printed or matched as a literal letter, and the time zone comes
     * from the formatter's own setting rather than from the text.
     */
    DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC_MILI("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
    DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC("yyyy-MM-dd'T'HH:mm:ss'Z'"),
    DATE_FORMAT_DAY_FULL_MONTH_YEAR_HOUR_MINUTES("dd MMMM yyyy, HH:mm"),
    DATE_FORMAT_DAY_FULL_MONTH_YEAR("dd MMMM yyyy"),
    DATE_FORMAT_DAY_MONTH_YEAR("dd MMM yyyy"),
    DATE_FORMAT_YEAR_MONTH_DAY("yyyy-MM-dd"),
    DATE_FORMAT_DAY_MONTHNAME_YEAR("d-MMM-yyyy"),
    DATE_FORMAT_DIVIDER_DAY_MONTH_YEAR_HOUR_MIN("dd/MM/yyyy, HH:mm"),
    DATE_FORMAT_DAY_MONTH_HOUR_MIN("dd MMM, HH:mm"),
    DATE_FORMAT_DAY_MONTH_HOUR_MIN_2("dd/MM, HH:mm"),
    DATE_FORMAT_MONTH_DAY_HOUR_MIN("MMM dd HH:mm"),
    DATE_FORMAT_HOUR_MIN("HH:mm"),
    DATE_FORMAT_DAY_DAY_OF_WEEK_MONTH("EEE dd MMM"),
    DATE_FORMAT_DIVIDER_SLASH_DAY_MONTH_YEAR_HOUR_MIN("dd/MM/yyyy | HH:mm"),
    DATE_FORMAT_DAY_MONTH("d MMM"),

    DATE_FORMAT_FULL_DAY("EEEE"),

    /**
     * Unquoted XXX prints or parses an ISO offset such as +02:00, or Z for UTC.
     */
    DATE_FORMAT_ISO_OFFSET_DATE_TIME("yyyy-MM-dd'T'HH:mm:ssXXX"),

    DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC_NO_Z("yyyy-MM-dd'T'HH:mm:ss"),

    DATE_FORMAT_DIVIDER_DAY_MONTH_YEAR_HOUR_MIN_SEC("dd/MM/yyyy, HH:mm:ss");

    fun getPattern(): String {
        return pattern
    }
}
