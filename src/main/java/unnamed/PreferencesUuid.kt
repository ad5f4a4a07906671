/*
 * Stores values in SharedPreferences by their runtime type. It also keeps a persisted UUID string
 * under the "UUID" key, generating and saving one on first read.
 */
package unnamed

import android.content.SharedPreferences
import java.util.UUID

fun SharedPreferences.getOrCreateUuid(): String {
    return getString("UUID", null) ?: UUID.randomUUID().toString().also { uuid ->
        putPreferenceValue("UUID", uuid)
    }
}

fun SharedPreferences.putPreferenceValue(key: String, value: Any?) {
    // Null is stored through putString. Any type other than String, Int, Boolean, Float or Long
    // throws.
    when (value) {
        null -> edit().putString(key, null).apply()
        is String -> edit().putString(key, value).apply()
        is Int -> edit().putInt(key, value).apply()
        is Boolean -> edit().putBoolean(key, value).apply()
        is Float -> edit().putFloat(key, value).apply()
        is Long -> edit().putLong(key, value).apply()
        else -> throw UnsupportedOperationException("Access PreferencesHelper to implement this kind of operation")
    }
}
