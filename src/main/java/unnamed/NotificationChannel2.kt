/*
 * Notification channels, each carrying the Int resource id stored as titleRes.
 */
package unnamed

enum class NotificationChannel2(
    val titleRes: Int,
) {
    EMAIL(ResourceIds.S1),
    PUSH_NOTIFY(ResourceIds.T1),
    SMS(ResourceIds.U1),
    VIBER(ResourceIds.V1),
    CALL(ResourceIds.R1),
}
