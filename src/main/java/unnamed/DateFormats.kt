/*
 * Formats epoch-millisecond Long values as date strings and lists the patterns used for them.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * With the defaults this gives a UTC timestamp with whole seconds. The zone ID sets the clock, and
 * an unknown ID falls back to GMT.
 */
fun Long.formatDateInTimeZone(pattern: String = "yyyy-MM-dd'T'HH:mm:ss'Z'", timeZone: String = "UTC"): String {
    val dateFormat = SimpleDateFormat(pattern, Locale.getDefault()).apply {
        this.timeZone = TimeZone.getTimeZone(timeZone)
    }
    return dateFormat.format(Date(this))
}

/**
 * Uses the JVM default time zone, and builds a new formatter on each call.
 */
fun Long.formatDateInLocale(pattern: String, locale: Locale): String {
    val dateFormat = SimpleDateFormat(pattern, locale)
    return dateFormat.format(Date(this))
}

/**
 * The quoted 'Z' is printed as literal text and is not taken from the zone, so its first two
 * patterns fit UTC output.
 */
enum class DateFormats(val pattern: String) {
    DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC_MILI("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
    DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC("yyyy-MM-dd'T'HH:mm:ss'Z'"),

    DATE_FORMAT_DAY_FULL_MONTH_YEAR_HOUR_MINUTES("dd MMMM yyyy, HH:mm"),
    DATE_FORMAT_DAY_MONTH_YEAR_HOUR_MINUTES("dd MMM yyyy, HH:mm"),
    DATE_FORMAT_YEAR_MONTH_DAY("yyyy-MM-dd"),
    DATE_FORMAT_DAY_MONTHNAME_YEAR("d-MMM-yyyy"),


    DATE_FORMAT_DIVIDER_DAY_MONTH_YEAR_HOUR_MIN("dd/MM/yyyy, HH:mm"),
    DATE_FORMAT_DAY_MONTH_HOUR_MIN("dd MMM, HH:mm"),
    DATE_FORMAT_MONTH_DAY_HOUR_MIN("MMM dd, HH:mm"),
    DATE_FORMAT_HOUR_MIN("HH:mm"),
    DATE_FORMAT_DIVIDER_SLASH_DAY_MONTH_YEAR_HOUR_MIN("dd/MM/yyyy | HH:mm");
}
