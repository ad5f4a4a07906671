/*
 * Builds and compares java.util.Date values against the current local time. Most helpers create a
 * fresh Calendar from Calendar.getInstance(), move or pin its fields and return its time, so calls
 * share no state. Day checks compare the date's year, month and day of month with a
 * caller-supplied now, and getRelativeDay runs them in a fixed order. String helpers wrap
 * SimpleDateFormat with a DateFormatPattern and turn parse failures into null or zero.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

fun getNow(): Date = Calendar.getInstance().time

const val HOUR_START = 10

/**
 * Changes the receiver in place and returns it through apply, so it can be chained. Milliseconds
 * are cleared too, so two results on the same day compare equal.
 */
fun Calendar.setTimeToTen() = apply {
    set(Calendar.HOUR_OF_DAY, HOUR_START)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

/**
 * Matches a date on the same calendar day as now whose hour is 18 or earlier. For example, 18:59
 * passes and 19:00 fails.
 */
fun Date.isToday(now: Calendar) = Calendar.getInstance().run {
    timeInMillis = this@isToday.time
    now[Calendar.YEAR] == get(Calendar.YEAR) // Year
            && now[Calendar.MONTH] == get(Calendar.MONTH) // Month
            && now[Calendar.DAY_OF_MONTH] == get(Calendar.DAY_OF_MONTH) // is today
            && get(Calendar.HOUR_OF_DAY) <= 18
}

/**
 * Because one day is taken off the date before comparing, this matches a date that falls on the
 * day after now. For example, the 1st of next month matches the last day of this month.
 */
fun Date.isYesterday(now: Calendar) = Calendar.getInstance().run {
    timeInMillis = this@isYesterday.time
    // Step back one day so that month and year boundaries are handled
    add(Calendar.DAY_OF_MONTH, -1)
    now[Calendar.YEAR] == get(Calendar.YEAR) // Year
            && now[Calendar.MONTH] == get(Calendar.MONTH) // Month
            && now[Calendar.DAY_OF_MONTH] == get(Calendar.DAY_OF_MONTH)
}

/**
 * Matches the same calendar day as now from hour 19 on, so it never overlaps isToday.
 */
fun Date.isTonight(now: Calendar) = Calendar.getInstance().run {
    timeInMillis = this@isTonight.time
    now[Calendar.YEAR] == get(Calendar.YEAR) // Year
            && now[Calendar.MONTH] == get(Calendar.MONTH) // Month
            && now[Calendar.DAY_OF_MONTH] == get(Calendar.DAY_OF_MONTH) // is today
            && get(Calendar.HOUR_OF_DAY) >= 19
}

fun getStartOfToday(): Date {
    return Calendar.getInstance().run {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 1)
        time
    }
}

fun getOneMonthAgo(): Date {
    return Calendar.getInstance().run {
        add(Calendar.MONTH, -1)
        time
    }
}

fun getOneWeekAgo(): Date {
    return Calendar.getInstance().run {
        // One WEEK_OF_MONTH step moves the calendar back seven days.
        add(Calendar.WEEK_OF_MONTH, -1)
        time
    }
}

fun getThreeMonthsAgo(): Date {
    return Calendar.getInstance().run {
        add(Calendar.MONTH, -3)
        time
    }
}

fun getOneYearAgo(): Date {
    return Calendar.getInstance().run {
        add(Calendar.YEAR, -1)
        time
    }
}

/**
 * Returns the earlier of two times: ninety days after this date at 10:00, or today at 10:00. For
 * example, Jan 1 15:30 becomes Apr 1 10:00 in a non-leap year, unless today is earlier than that,
 * in which case today 10:00 is returned.
 */
fun Date.capToNinetyDays(): Date {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = time
    calendar.add(Calendar.DATE, 90)
    calendar.setTimeToTen()

    val futureDate = calendar.time
    val today = getTodayAt10()
    return if (futureDate >= today) today else futureDate
}

fun getNinetyDaysAgo(): Date {
    val calendar = Calendar.getInstance()
    calendar[Calendar.HOUR_OF_DAY] = 23
    calendar[Calendar.MINUTE] = 59
    calendar[Calendar.SECOND] = 59
    // The time is pinned to 23:59:59 before stepping back, so the result is the last second of the
    // day ninety days ago.
    calendar.add(Calendar.DATE, -90)

    return calendar.time
}

fun getTomorrow(): Date {
    val calendar = Calendar.getInstance()
    calendar.add(Calendar.DATE, 1)
    return calendar.time
}

fun getMidnightToday(): Date {
    val calendar = Calendar.getInstance()
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0

    return calendar.time
}

fun getEndOfDayPlusDays(days: Int): Date {
    val endOfDay = Calendar.getInstance()
    endOfDay[Calendar.HOUR_OF_DAY] = 23
    endOfDay[Calendar.MINUTE] = 59
    endOfDay[Calendar.SECOND] = 59
    // A negative days value moves backwards, and zero gives the end of today.
    endOfDay.add(Calendar.DATE, days)

    return endOfDay.time
}

fun getTodayAt10(): Date {
    val calendar = Calendar.getInstance()
    calendar.setTimeToTen()
    return calendar.time
}

fun Date?.getRelativeDay(now: Calendar = Calendar.getInstance()): UpcomingDay {
    return when {
        this?.isToday(now) == true -> UpcomingDay.TODAY
        this?.isTonight(now) == true -> UpcomingDay.TONIGHT
        // A date on the day after now is reported as TOMORROW. A null receiver, or a date matching
        // none of the checks, gives NONE.
        this?.isYesterday(now) == true -> UpcomingDay.TOMORROW
        else -> UpcomingDay.NONE
    }
}

private fun String.parseDate(dateFormatEnum: DateFormatPattern, locale: String, formatWithTimezone: Boolean): Date? {
    val inputFormatter = SimpleDateFormat(dateFormatEnum.getPattern(), Locale(locale)).apply {
        if (formatWithTimezone) {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }
    // Throws on text that does not match the pattern, so each public caller wraps this call in a
    // try.
    return inputFormatter.parse(this)
}

fun Date.formatDate(
    dateFormatEnum: DateFormatPattern, locale: String? = "el",
    timeZone: TimeZone = TimeZone.getDefault()
): String {
    val formatter = SimpleDateFormat(dateFormatEnum.getPattern(), if (locale != null) Locale(locale) else Locale.getDefault())
    formatter.timeZone = timeZone
    return formatter.format(this)
}

/**
 * Returns the seconds between the UTC timestamp and now, and this is negative for future times.
 * Unparseable text gives 0, for example a time 90 seconds ago gives 90.
 */
fun String.getSecondsSince(): Int {
    val simpleDateFormat = SimpleDateFormat(DateFormatPattern.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC.getPattern(), Locale.getDefault())
    simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")

    val deliveryDate = try {
        simpleDateFormat.parse(this)
    } catch (ex: Exception) {
        null
    }
    val millis = if (deliveryDate == null) 0L else Date().time - deliveryDate.time
    val seconds = TimeUnit.MILLISECONDS.toSeconds(millis.toLong())
    return seconds.toInt()
}

fun String?.parseDateOrNull(fromDateFormat: DateFormatPattern, locale: String, formatWithTimezone: Boolean = false): Date? {
    if (this.isNullOrEmpty()) return null
    return try {
        parseDate(fromDateFormat, locale, formatWithTimezone)
    } catch (e: Exception) {
        null
    }
}

fun String?.parseHourMinuteMillis(): Long? {
    val midnight = Calendar.getInstance().run {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        time
    }
    // The text is parsed in UTC, so when the pattern holds only time fields the result counts from
    // the epoch and works as an offset. For example, 08:30 adds 30,600,000 ms to today's local
    // midnight.
    return parseDateOrNull(DateFormatPattern.DATE_FORMAT_HOUR_MIN, "el", true)?.time?.plus(midnight.time)
}

fun String?.convertDateFormat(
    fromDateFormat: DateFormatPattern, toDateFormat: DateFormatPattern,
    locale: String = "el", formatWithTimezone: Boolean = false
): String? {
    if (this.isNullOrEmpty()) return null
    return try {
        // Parsing may use UTC, but formatting always uses the default time zone, so the output can
        // shift by the local offset.
        parseDate(fromDateFormat, locale, formatWithTimezone)?.formatDate(toDateFormat, locale)
    } catch (e: Exception) {
        null
    }
}

/**
 * Milliseconds keep their original value, and the time becomes 00:00:01 on the same day.
 */
fun Date.toStartOfDay(): Date = time.let { time ->
    val calendar = Calendar.getInstance().apply {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 1)
    }
    calendar.time
}

fun Date.toEndOfDay(): Date = time.let { time ->
    val calendar = Calendar.getInstance().apply {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
    }

    calendar.time
}
