package unnamed

/**
 * @property sessionId The session id.
 * @property firstSessionId The first session id.
 * @property sessionIndex The session index.
 * @property sessionStartTimestampUs Start timestamp of the session in microseconds.
 */
data class SessionDetails(
    val sessionId: String,
    val firstSessionId: String,
    val sessionIndex: Int,
    val sessionStartTimestampUs: Long,
)
