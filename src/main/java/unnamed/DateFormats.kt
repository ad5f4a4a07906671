package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * By default gives ISO-8601 in UTC, for example 0L gives 1970-01-01T00:00:00Z.
 */
fun Long.formatDateInTimeZone(pattern: String = "yyyy-MM-dd'T'HH:mm:ss'Z'", timeZone: String = "UTC"): String {
    val dateFormat = SimpleDateFormat(pattern, Locale.getDefault()).apply {
        this.timeZone = TimeZone.getTimeZone(timeZone)
    }
    return dateFormat.format(Date(this))
}

fun Long.formatDateInLocale(pattern: String, locale: Locale): String {
    // Only the locale is chosen; the default time zone applies.
    val dateFormat = SimpleDateFormat(pattern, locale)
    return dateFormat.format(Date(this))
}
