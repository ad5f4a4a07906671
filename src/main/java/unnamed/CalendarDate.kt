/*
 * Holds a date as year, month and day of month alongside a UTC millisecond instant. Sorting
 * compares only utcTimeMillis, while equals and hashCode use all four fields, so two dates with
 * the same instant but different day fields compare as 0 yet are unequal.
 */
package unnamed

class CalendarDate(
    val year: Int,
    val month: Int,
    private val dayOfMonth: Int,
    val utcTimeMillis: Long
) : Comparable<CalendarDate> {

    override fun compareTo(other: CalendarDate): Int = utcTimeMillis.compareTo(other.utcTimeMillis)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CalendarDate) {
            return false
        }
        if (year != other.year) return false
        if (month != other.month) return false
        if (dayOfMonth != other.dayOfMonth) return false
        return utcTimeMillis == other.utcTimeMillis
    }

    override fun hashCode(): Int {
        var result = year.hashCode()
        result = 31 * result + month.hashCode()
        result = 31 * result + dayOfMonth.hashCode()
        result = 31 * result + utcTimeMillis.hashCode()
        return result
    }

    override fun toString(): String {
        return "CalendarDate(year=$year, month=$month, dayOfMonth=$dayOfMonth, utcTimeMillis=$utcTimeMillis)"
    }
}
