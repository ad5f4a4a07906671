/*
 * Lists the causes that can start a flush, including timers and thresholds.
 */
package unnamed

enum class FlushTrigger {
    EXPLICIT,
    TIMER,
    SESSION_CHANGE,
    PERSISTED_EVENTS,
    EVENT_THRESHOLD,
    EAGER_FLUSHING_EVENT,
}
