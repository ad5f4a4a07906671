/*
 * Shares the latest LoyaltyCalendar process-wide: emitters push into a StateFlow that starts at
 * null, and collectors read its read-only view.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CalendarHolder {

    private val mutableCalendar = MutableStateFlow<LoyaltyCalendar?>(null)
    val calendar: StateFlow<LoyaltyCalendar?> = mutableCalendar.asStateFlow()

    suspend fun emitCalendar(calendar: LoyaltyCalendar) {
        mutableCalendar.emit(calendar)
    }

    companion object {
        @Volatile
        private var instance: CalendarHolder? = null

        /**
         * The volatile read skips the lock once set, and the second check under the lock stops two
         * callers from both creating an instance.
         */
        fun getOrCreateInstance(): CalendarHolder =
            instance ?: synchronized(this) { instance ?: CalendarHolder().also { instance = it } }
    }
}
