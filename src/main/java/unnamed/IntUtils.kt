/*
 * Int and Long helpers for ordinal suffixes, seconds-to-milliseconds conversion and minute/second
 * duration text; a null Resources falls back to English suffixes.
 */
package unnamed

import android.content.res.Resources
import java.util.Locale

fun Int.withOrdinalSuffix(resources: Resources?): String {
    // The teens check comes first so 112 gives "112th", not "112nd"; 22 then takes the last-digit
    // branch for "22nd".
    val suffix = if (this % 100 in 11..13) {
        resources?.getString(R.string.ordinal_suffix_th) ?: "th"
    } else {
        when (this % 10) {
            1 -> resources?.getString(R.string.ordinal_suffix_st) ?: "st"
            2 -> resources?.getString(R.string.ordinal_suffix_nd) ?: "nd"
            3 -> resources?.getString(R.string.ordinal_suffix_rd) ?: "rd"
            else -> resources?.getString(R.string.ordinal_suffix_th) ?: "th"
        }
    }
    return "$this$suffix"
}

fun Int.secondsToMillis(): Long {
    return this * 1000L
}

fun Int.formatDuration(): String {
    // Whole hours are dropped: 3725 gives minutes 125 / 60 = 2 and seconds 5, so "02 min 05 sec".
    val minutes = (this % 3600) / 60
    val remainingSeconds = this % 60
    return if (minutes > 0) {
        String.format(Locale.getDefault(), "%02d min %02d sec", minutes, remainingSeconds)
    } else {
        String.format(Locale.getDefault(), "%02d sec", remainingSeconds)
    }
}

fun Long.secondsToMillis(): Long = this * 1000L
