package unnamed

/**
 * Preferences for the app language, the shown flag and the notifications status.
 */
public interface PreferencesSource {
    public var language: Language
    public var shown: Boolean
    /**
     * Nullable, unlike the setter's argument, so readers must handle null.
     */
    public val notificationsStatus: Boolean?

    public fun setNotificationsStatus(notificationsStatus: Boolean)
}
