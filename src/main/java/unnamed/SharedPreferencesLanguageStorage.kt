/*
 * Stores the app language as an int code in private shared preferences and reads it back either as
 * a region tag or as a bare language code.
 */
package unnamed

import android.content.Context
import java.util.Locale

class SharedPreferencesLanguageStorage(private val context: Context) : LanguageSettings {
    private val preferences = context.getSharedPreferences("languageStorage", Context.MODE_PRIVATE)

    /**
     * Setting any tag other than "en" or "el" stores -1, which later reads resolve to the device
     * locale.
     */
    override var language: String
        get() = when (preferences.getInt("changeLanguage", 1)) {
            // With nothing stored, the default 1 applies, so a fresh install reads "el-GR" here
            // and "el" from languageCode.
            0 -> "en-GB"
            1 -> "el-GR"
            else -> Locale.getDefault().language
        }
        set(language) {
            val languageCode = when (language) {
                "en" -> 0
                "el" -> 1
                else -> -1
            }
            preferences.edit().putInt("changeLanguage", languageCode).apply()
        }

    override val languageCode: String
        get() {
            return when (preferences.getInt("changeLanguage", 1)) {
                0 -> "en"
                1 -> "el"
                else -> Locale.getDefault().language
            }
        }
}
