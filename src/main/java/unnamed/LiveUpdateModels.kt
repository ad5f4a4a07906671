package unnamed

/**
 * A market's change as the live service pushes it (EventUpdateCollector applies it): its event, its
 * type, the handicap it moved to and its flags (suspended, displayed, primary).
 */
data class PeriodUpdate(
    val eventId: String?,
    val marketId: String?,
    val type: String?,
    val handicap: String?,
    val suspended: Boolean,
    val displayed: Boolean,
    /** A primary market (the live service's PRI flag). */
    val isPrimary: Boolean = false,
) : EventChangeSink

/** An event's change as the live service pushes it: suspended, displayed, started, resulted. */
data class EventStatusUpdate(
    val eventId: String?,
    val suspended: Boolean,
    val displayed: Boolean,
    val started: Boolean,
    val resulted: Boolean,
) : EventChangeSink

/** A message whose payload changes nothing the screens show. */
data object NoOpUpdate : EventChangeSink
