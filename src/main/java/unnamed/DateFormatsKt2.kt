/*
 * Converts date text from one DateFormatPattern2 pattern to another, or parses it to a Date, in
 * the given locale and reading the text as UTC. Null, empty or unparseable input gives null
 * instead of an exception.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private fun parseDate(value: String, dateFormatEnum: DateFormatPattern2, locale: String): Date? =
    SimpleDateFormat(dateFormatEnum.pattern, Locale(locale)).apply {
        // Parsing in UTC makes the same text give the same instant whatever the device time zone.
        timeZone = TimeZone.getTimeZone("UTC")
    }.parse(value)

private fun formatDate(date: Date, dateFormatEnum: DateFormatPattern2, locale: String): String =
    SimpleDateFormat(dateFormatEnum.pattern, Locale(locale)).format(date)

fun convertDateFormat(
    value: String?,
    fromDateFormat: DateFormatPattern2,
    toDateFormat: DateFormatPattern2,
    locale: String = "el"
): String? {
    if (value.isNullOrEmpty()) return null

    try {
        val date = parseDate(value, fromDateFormat, locale)
        return date?.let { formatDate(it, toDateFormat, locale) }
    } catch (e: Exception) {
        // ParseException from unmatched text lands here and becomes null.
        return null
    }
}

fun parseDateOrNull(value: String?, fromDateFormat: DateFormatPattern2, locale: String): Date? {
    if (value.isNullOrEmpty()) return null

    try {
        return parseDate(value, fromDateFormat, locale)
    } catch (e: Exception) {
        return null
    }
}
