/*
 * Holds a date picker's selected date and display mode as Compose state, and drops any selected
 * date whose year falls outside the year range. Changing the display mode first moves the
 * displayed month to the current selection. The companion saver stores five plain values and
 * rebuilds the state through the constructor, so restored values pass the same range check again.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
internal class DatePickerStateImpl(
    initialSelectedDateMillis: Long?,
    initialDisplayedMonthMillis: Long?,
    yearRange: IntRange,
    initialDisplayMode: SelectionMode2,
    selectableDates: SelectableDates,
    locale: Locale,
) :
    DatePickerState2(initialDisplayedMonthMillis, yearRange, selectableDates, locale),
    DatePickerState {
    private var selectedDateState: MutableState<CalendarDate?>
    private var displayModeState: MutableState<SelectionMode2>

    init {
        // A starting date whose canonical year lies outside yearRange is dropped, so the picker
        // opens with no selection; with a range of 1900..2100, a date in 2150 becomes null.
        val initialDate =
            initialSelectedDateMillis?.let {
                calendarModel.getCanonicalDate(it).let { date ->
                    if (!yearRange.contains(date.year)) {
                        null
                    } else {
                        date
                    }
                }
            }
        selectedDateState = mutableStateOf(initialDate)
        displayModeState = mutableStateOf(initialDisplayMode)
    }

    /**
     * Reads return the stored canonical date's utcTimeMillis, not the raw value last written.
     * Writes apply the same year-range check as init and store null when the value is null or its
     * year is out of range.
     */
    override var selectedDateMillis: Long?
        get() = selectedDateState.value?.utcTimeMillis

        set(dateMillis) {
            if (dateMillis != null) {
                calendarModel.getCanonicalDate(dateMillis).let {
                    selectedDateState.value = if (yearRange.contains(it.year)) it else null
                }
            } else {
                selectedDateState.value = null
            }
        }

    override var displayMode: SelectionMode2
        get() = displayModeState.value
        set(displayMode) {
            // If a date is selected, the displayed month is set to that date's month before the
            // mode changes; with no selection, displayedMonthMillis is left as it is.
            selectedDateMillis?.let { displayedMonthMillis = calendarModel.getMonth(it).utcTimeMillis }
            displayModeState.value = displayMode
        }

    /**
     * The saved list order must match the restore indices: selection, displayed month, range
     * start, range end and mode value. selectableDates and locale are not saved, so they must be
     * passed to Saver again.
     */
    companion object {
        /** The default [Saver] implementation for [DatePickerStateImpl]. */
        fun Saver(
            selectableDates: SelectableDates,
            locale: Locale,
        ): Saver<DatePickerStateImpl, Any> =
            listSaver(
                save = {
                    listOf(
                        it.selectedDateMillis,
                        it.displayedMonthMillis,
                        it.yearRange.first,
                        it.yearRange.last,
                        it.displayMode.value,
                    )
                },
                restore = {
                    @Suppress("UNCHECKED_CAST")
                    DatePickerStateImpl(
                        it[0] as Long?,
                        it[1] as Long?,
                        IntRange(it[2] as Int, it[3] as Int),
                        SelectionMode2(it[4] as Int),
                        selectableDates,
                        locale,
                    )
                },
            )
    }
}
