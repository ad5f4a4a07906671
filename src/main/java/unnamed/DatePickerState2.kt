/*
 * Tracks which month a date picker shows and keeps it within a year range. The month lives in
 * Compose state, so readers recompose when it changes. The locale's calendar model turns millis
 * into months. Init picks the starting month, and later moves go through setDisplayedMonthMillis.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.util.Locale

internal abstract class DatePickerStateBase(
    initialDisplayedMonthMillis: Long?,
    val yearRange: IntRange,
    selectableDates: SelectableDates,
    val locale: Locale,
) {

    /**
     * Also supplies the current time used for the fallback month in init.
     */
    val calendarModel: CalendarModel = calendarModelOf(locale)
    var selectableDates by mutableStateOf(selectableDates)
    /**
     * Assigned only in init; displayedMonthMillis exposes the month's start as UTC millis.
     */
    private val displayedMonth: MutableState<CalendarMonth>

    val displayedMonthMillis: Long
        get() = displayedMonth.value.startUtcTimeMillis

    init {
        // Falls back to the current month when no initial month is given or it lies outside the year range
        val initialMonth = if (initialDisplayedMonthMillis != null) {
            val month = calendarModel.getMonth(initialDisplayedMonthMillis)
            if (yearRange.contains(month.year)) {
                month
            } else {
                calendarModel.getMonthOf(calendarModel.getCurrentTimeMillis())
            }
        } else {
            calendarModel.getMonthOf(calendarModel.getCurrentTimeMillis())
        }
        displayedMonth = mutableStateOf(initialMonth)
    }

    /**
     * Out-of-range months are dropped without error, so the shown month stays as it was; e.g. with
     * range 2000..2030, a 2031 millis value changes nothing.
     */
    fun setDisplayedMonthMillis(monthMillis: Long) {
        val month = calendarModel.getMonth(monthMillis)
        if (yearRange.contains(month.year)) {
            displayedMonth.value = month
        }
    }
}
