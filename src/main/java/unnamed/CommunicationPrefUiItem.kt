/*
 * Pairs a notification channel with its switch state, which stays mutable.
 */
package unnamed

data class CommunicationPrefUiItem(
    val type: NotificationChannel2,
    var state: SwitchState
)
