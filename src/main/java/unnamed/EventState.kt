package unnamed

/** The events' state the drill-down tree is asked for (its name is sent). */
enum class EventState {
    LIVE_EVENT,
    OPEN_EVENT,
}
