/*
 * Passes the user's notification on/off choice straight to the preferences source.
 */
package unnamed

class NotificationSettingsUpdater(private val repository: PreferencesSource) {
    fun setNotificationsEnabled(notificationsStatus: Boolean) {
        repository.setNotificationsStatus(notificationsStatus)
    }
}
