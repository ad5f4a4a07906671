/*
 * Holds a custom date range with its language, two validators and an event callback, and derives
 * display strings from the two dates. Every text property formats again on each read, using
 * formatDate with the stored language, and the range properties join the from and to texts with "
 * - ".
 */
package unnamed

import gr.dorberen.sportsbook.ui.mybets.RetailMyBetsUiEvent
import java.util.Calendar
import java.util.Date

data class HistoryCustomRangeUiState(
    val historyCustomRangeFromDate: Date,
    val historyCustomRangeToDate: Date,
    val language: String,
    val validateFromDate: (Long?) -> Boolean,
    val validateToDate: (Long?) -> Boolean,
    val onEvent: (RetailMyBetsUiEvent) -> Unit
) {
    val fromDateText: String
        get() = historyCustomRangeFromDate.formatDate(DateFormatPattern.DATE_FORMAT_DAY_FULL_MONTH_YEAR, language)
    val toDateText: String
        get() = historyCustomRangeToDate.formatDate(DateFormatPattern.DATE_FORMAT_DAY_FULL_MONTH_YEAR, language)
    /**
     * Gives an empty string when formatting the from date yields null; the to date's result is not
     * checked.
     */
    val dayMonthYearRange: String
        get() = historyCustomRangeFromDate.formatDate(DateFormatPattern.DATE_FORMAT_DAY_MONTH_YEAR, language)?.let {
            "$it - ${
                historyCustomRangeToDate.formatDate(DateFormatPattern.DATE_FORMAT_DAY_MONTH_YEAR, language)
            }"
        } ?: ""
    val fullMonthYearRange: String
        get() = historyCustomRangeFromDate.formatDate(DateFormatPattern.DATE_FORMAT_DAY_FULL_MONTH_YEAR, language)?.let {
            "$it - ${
                historyCustomRangeToDate.formatDate(DateFormatPattern.DATE_FORMAT_DAY_FULL_MONTH_YEAR, language)
            }"
        } ?: ""

    /**
     * Spans from five years back through the current year, so a current year Y gives Y-5..Y.
     */
    val defaultYearRange: IntRange
        get() {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.YEAR, -5)
            val minYear = calendar.get(Calendar.YEAR)

            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            return minYear..currentYear
        }
}
