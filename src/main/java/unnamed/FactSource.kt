package unnamed

/** One fact of an event's commentary or of one of its periods (SCORE, RED_CARDS, SERVE...). */
data class FactSource(
    val id: String?,
    val type: String?,
    val value: String?,
    val participantId: String?,
)
