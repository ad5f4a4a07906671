package unnamed

import java.util.Calendar

/**
 * Reading this property also changes the calendar's firstDayOfWeek and minimalDaysInFirstWeek.
 */
val Calendar.isoWeekOfYear: Int
    get() {
        firstDayOfWeek = 2 // Monday
        minimalDaysInFirstWeek = 4 // ISO: first week must have Thursday (4+ days)
        return get(Calendar.WEEK_OF_YEAR)
    }
