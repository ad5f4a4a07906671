package unnamed

/** The state of an event's clock (ClockInfo.state, SportsEventMapper's live score). */
enum class EventStatus {
    running,
    stopped,
    paused,
    countDown,
    unknown,
}
