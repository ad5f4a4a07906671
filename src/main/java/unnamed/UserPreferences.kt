/*
 * Contract for reading and writing locale, sound, notification, interstitial-shown and language
 * preferences.
 */
package unnamed

interface UserPreferences {

    fun getLocale(): String?
    fun isSoundEnabled(): Boolean
    fun setNotificationsStatus(notificationsStatus: Boolean)
    fun setInterstitialShown(shown: Boolean)
    fun setLanguage(language: Language)
    fun getLanguage(): Language
}
