/*
 * Declares the dates an implementation must supply: range bounds, current and relative days, last
 * update, defaults, due date and day offsets.
 */
package unnamed

import java.util.Date

interface DateRules {
	fun getStartDate(): Date
	fun getEndDate(): Date
	fun getNow(): Date
	fun getLastUpdated(): Date
	fun getDateAfter(fromDate: Date): Date
	fun getToday(): Date
	fun getTomorrow(): Date
	fun getYesterday(): Date
	fun getDefaultDate(): Date
	fun addDays(days: Int): Date
	fun getDueDate(): Date
}
