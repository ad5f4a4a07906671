/*
 * Top-level helpers that convert between epoch milliseconds, Calendar fields and text, using
 * SimpleDateFormat with the default locale. Each call builds its own formatter, so no formatter
 * state is shared between calls. Parsing and formatting failures are caught and turned into null
 * or an empty string.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * The receiver is epoch milliseconds. The millisecond gap is truncated to whole days, so a time 47
 * hours ago counts as 1 day and returns false for an interval of 2. A future receiver gives a
 * negative gap and never passes a positive interval.
 */
fun Long.isOlderThanDays(interval: Long): Boolean {
    val now = Date(System.currentTimeMillis())
    Timber.tag(PromptEvaluator::class.simpleName.toString()).d("Current: ${now.time}")
    val lastTime = Date(this)
    Timber.tag(PromptEvaluator::class.simpleName.toString()).d("Date to check: ${lastTime.time}")
    val diff = now.time - lastTime.time
    val diffDays: Long = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
    Timber.tag(PromptEvaluator::class.simpleName.toString()).d("Diff: $diffDays")
    return (diffDays >= interval)
}

/**
 * This parses with the source pattern and re-formats with the desired one. A parse exception, or a
 * null parse result, yields "" rather than a partial string.
 */
fun String.convertDateFormat(sourcePattern: String, desiredPattern: String): String {
    val sdf = SimpleDateFormat(sourcePattern, Locale.getDefault())
    val res = SimpleDateFormat(desiredPattern, Locale.getDefault())
    return try {
        sdf.parse(this)?.let { res.format(it) }.orEmpty()
    } catch (_: Exception) {
        ""
    }
}
/**
 * The month is Calendar's zero-based month, and the time zone is the default one. The milliseconds
 * are not cleared, so the current instant's millisecond value carries into the result.
 */
fun dateTimeToMillis(year: Int, month: Int, dayOfMonth: Int, hour: Int, minute: Int, second: Int): Long {
    val cal = Calendar.getInstance()
    cal.set(year, month, dayOfMonth, hour, minute, second)
    return cal.timeInMillis
}

/**
 * The input is read in the default time zone unless the pattern itself carries a zone. Returns
 * null when parsing fails.
 */
fun String.parseMillis(sourcePattern: String): Long? {
    return try {
        val dateFormat = SimpleDateFormat(sourcePattern, Locale.getDefault())
        dateFormat.parse(this)?.time
    } catch (_: Exception) {
        null
    }
}

/**
 * Same as parseMillis, but text without a zone field is read as UTC.
 */
fun String.parseUtcMillis(pattern: String): Long? {
    return try {
        val dateFormat = SimpleDateFormat(pattern, Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        dateFormat.parse(this)?.time
    } catch (_: Exception) {
        null
    }
}

// Weeks start on Monday; returns the Sunday of the week that lies [weeksFromNow] weeks away.
fun startOfWeekMillis(weeksFromNow: Int): Long {
    // The time of day is taken from the current instant and is not reset to midnight.
    val cal = Calendar.getInstance()
    cal.firstDayOfWeek = Calendar.MONDAY
    cal.add(Calendar.WEEK_OF_YEAR, weeksFromNow)
    cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
    return cal.timeInMillis
}

/**
 * Null or empty input gives null. The XXX offset pattern runs first; if it throws, the literal 'Z'
 * pattern is tried, and it reads the time in the default zone. If both throw, the result is null.
 */
fun String?.parseIsoMillis(): Long? = this?.takeIf { it.isNotEmpty() }?.let {
    try {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
        sdf.parse(it)?.time
    } catch (_: Exception) {
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            sdf.parse(it)?.time
        } catch (_: Exception) {
            null
        }
    }
}

/**
 * Formats in the default zone. An invalid pattern makes the constructor throw, and that yields "".
 */
fun Long.formatMillis(format: String = "dd/MM/yyyy"): String = try {
    SimpleDateFormat(format, Locale.getDefault()).format(this)
} catch (_: Exception) {
    ""
}

// Converts seconds to milliseconds.
fun Long.toMillis(): Long = this * 1000

/**
 * Null becomes 0, and any other value is multiplied by 1000, as in toMillis.
 */
fun Long?.toMillisOrZero(): Long = this?.let { it * 1000 } ?: 0L
