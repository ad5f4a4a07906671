package unnamed

import java.util.Calendar
import java.util.Date

/**
 * The calendar's dates from the device clock: today is now, the default date is today's midnight
 * (it moves only when the day changes), and addDays(n) is the end of the n-th day from today, so
 * that day n's window runs from addDays(n - 1) to addDays(n).
 */
class DateRulesImpl : DateRules {
	override fun getStartDate(): Date = getMidnightToday()
	override fun getEndDate(): Date = getEndOfDayPlusDays(0)
	override fun getNow(): Date = Calendar.getInstance().time
	override fun getLastUpdated(): Date = getNow()
	override fun getDateAfter(fromDate: Date): Date = Calendar.getInstance().apply { time = fromDate; add(Calendar.DATE, 1) }.time
	override fun getToday(): Date = getNow()
	override fun getTomorrow(): Date = unnamed.getTomorrow()
	override fun getYesterday(): Date = Calendar.getInstance().apply { add(Calendar.DATE, -1) }.time
	override fun getDefaultDate(): Date = getMidnightToday()
	override fun addDays(days: Int): Date = getEndOfDayPlusDays(days)
	override fun getDueDate(): Date = getEndOfDayPlusDays(0)
}
