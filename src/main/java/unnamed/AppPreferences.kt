/*
 * Stores and reads user settings in SharedPreferences under fixed string keys. Saving the
 * notification setting also sets a push tag through PushManager. Some keys are shared:
 * setInterstitialShown writes the key that isSoundEnabled reads, and setNotificationsStatus writes
 * the key that getLocale reads.
 */
package unnamed

import android.content.SharedPreferences

class AppPreferences(private val prefs: SharedPreferences) : UserPreferences {

    override fun getLanguage(): Language {
        // Only the String branch runs here, so the code is read as text.
        val langCode: String? = when (String::class) {
            String::class -> prefs.getString("PREFS_LANGUAGE", "")
            Int::class -> prefs.getInt("PREFS_LANGUAGE", -1) as String?
            Boolean::class -> prefs.getBoolean("PREFS_LANGUAGE", false) as String?
            Float::class -> prefs.getFloat("PREFS_LANGUAGE", -1f) as String?
            Long::class -> prefs.getLong("PREFS_LANGUAGE", -1) as String?
            else -> throw UnsupportedOperationException("Access PreferencesHelper to implement this kind of operation")
        }
        // Any stored code other than Greek's falls back to English, including an unset one.
        return if (langCode == Language.GREEK.code) Language.GREEK else Language.ENGLISH
    }

    override fun setLanguage(language: Language) {
        prefs.putPreferenceValue("PREFS_LANGUAGE", language.code)
    }

    override fun setInterstitialShown(shown: Boolean) {
        prefs.putPreferenceValue("PREFS_POWERSPIN_TOOLTIP", shown)
    }

    override fun setNotificationsStatus(notificationsStatus: Boolean) {
        // Stored as the text "true" or "false", while the push tag gets "Yes" or "No".
        prefs.putPreferenceValue("PREFS_BET_LIVE_SCORE", notificationsStatus.toString())
        PushManager.instance
            .setTag("LiveScoreNotifications",
               if (notificationsStatus) "Yes"
               else "No",
                ValueType.STRING)
    }

    override fun isSoundEnabled(): Boolean {
        return prefs.getBoolean("PREFS_POWERSPIN_TOOLTIP", false)
    }

    override fun getLocale(): String? {
        return prefs.getString("PREFS_BET_LIVE_SCORE", null)
    }

}
