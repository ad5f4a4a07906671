package unnamed

/**
 * Text ids default to empty strings; date, timestamp and status default to null.
 */
data class BigWinnabilityItem(
    val id: String = "",
    val date: String? = null,
    val timestamp: String? = null,
    val promotionSerialNumber: String = "",
    val status: TicketStatus4? = null,
    /** A date header's text (the mapper's rows between days). */
    val label: String? = null
)
