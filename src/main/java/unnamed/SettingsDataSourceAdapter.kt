/*
 * Exposes UserPreferences as a PreferencesSource by forwarding each property and call to the
 * wrapped object, keeping no state of its own.
 */
package unnamed

class SettingsDataSourceAdapter(private val dataSource: UserPreferences) : PreferencesSource {
    override var language: Language
        get() = dataSource.getLanguage()
        set(language) = dataSource.setLanguage(language)

    /**
     * Reads isSoundEnabled, so writes through the setter are not reflected here.
     */
    override var shown: Boolean
        get() = dataSource.isSoundEnabled()
        set(shown) = dataSource.setInterstitialShown(shown)

    override fun setNotificationsStatus(notificationsStatus: Boolean) = dataSource.setNotificationsStatus(notificationsStatus)

    /**
     * Null when the stored string is missing or is not exactly true or false.
     */
    override val notificationsStatus: Boolean? get() = dataSource.getLocale()?.toBooleanStrictOrNull()
}
