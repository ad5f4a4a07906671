/*
 * Declares a date picker's readable and settable state: locale, nullable selected date, displayed
 * month and year, and its calendar model.
 */
package unnamed

import java.util.Locale

interface DatePickerState {

    fun getLocale(): Locale?

    val selectedDateMillis: Long?

    fun setSelectedDateMillis(dateMillis: Long?)

    val displayedMonthMillis: Long

    val displayedYear: Int

    fun setDisplayedMonthMillis(monthMillis: Long)

    fun setDisplayedYear(year: Int)

    val displayedMonth: IntRange

    val calendarModel: CalendarModel
}
