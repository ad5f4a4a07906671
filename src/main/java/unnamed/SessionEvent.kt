/*
 * Data holder that groups an event type, session data and application info.
 */
package unnamed

data class SessionEvent(
    val eventType: EventType2,
    val sessionData: SessionData,
    val applicationInfo: ApplicationInfo,
)
