/*
 * Keeps one timestamp in private shared preferences; recording stores the current time plus the
 * inactivity duration, and reading returns it, or 0 before anything is recorded.
 */
package unnamed

import android.content.Context
import java.util.Date

class InactivityTimer(context: Context, private val durationOfInactivity: Long) : ActivityTracker {

    private val preferencesName = "inactivityStorage"
    private val dateKey = "inactivityDate"
    private val preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)

    override fun getLastActivityDate(): Long {
        return preferences.getLong(dateKey, 0L)
    }

    override fun recordActivity() {
        // Recorded at 1000 ms with a duration of 500, this stores 1500.
        preferences.edit().putLong(dateKey, Date().time + durationOfInactivity).apply()
    }

}
