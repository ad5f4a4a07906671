package unnamed

import java.util.Locale

/** The locale that the sportsbook's start times are written in (StartTimePgText): the device's. */
object LocaleHolder {
    val locale: Locale
        get() = Locale.getDefault()
}

/** The language code that the date helpers (convertDateFormat, formatDate) take. */
fun Locale.asLocale(): String = language
