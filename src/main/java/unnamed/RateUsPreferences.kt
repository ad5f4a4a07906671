/*
 * isDismissible reads a boolean that defaults to true when unset; dismiss writes false under the
 * same key through putPreferenceValue.
 */
package unnamed

import android.content.SharedPreferences

class RateUsPreferences(
    private val preferences: SharedPreferences
) : Dismissible2 {

    companion object {
        private const val PREFS_SHOW_RATE_US = "PREFS_SHOW_RATE_US_STORE"
    }

    override fun isDismissible(): Boolean = preferences.getBoolean(PREFS_SHOW_RATE_US, true)

    override fun dismiss() {
        preferences.putPreferenceValue(PREFS_SHOW_RATE_US, false)
    }
}
