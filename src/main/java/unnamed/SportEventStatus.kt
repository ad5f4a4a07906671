/*
 * Marks an event as either live or upcoming.
 */
package unnamed

enum class SportEventStatus {
    LIVE, UPCOMING
}
