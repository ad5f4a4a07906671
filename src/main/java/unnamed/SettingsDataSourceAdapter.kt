package unnamed

/**
 * Maps PreferencesSource calls onto UserPreferences methods.
 */
class SettingsDataSourceAdapter(private val dataSource: UserPreferences) : PreferencesSource {
    override fun getLanguage(): Language = dataSource.getLanguage()

    override fun setLanguage(language: Language) = dataSource.setLanguage(language)


    override fun setShown(shown: Boolean) = dataSource.setInterstitialShown(shown)

    /**
     * Reads isSoundEnabled, so writes through setShown are not reflected here.
     */
    override fun isShown(): Boolean = dataSource.isSoundEnabled()

    override fun setNotificationsStatus(notificationsStatus: Boolean) = dataSource.setNotificationsStatus(notificationsStatus)

    /**
     * Null when getLocale is null or is not exactly "true" or "false".
     */
    override fun getNotificationsStatus(): Boolean? = dataSource.getLocale()?.toBooleanStrictOrNull()
}
