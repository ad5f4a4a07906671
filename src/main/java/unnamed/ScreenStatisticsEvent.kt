/*
 * An analytics screen event keyed SCREEN_STATISTICS that carries the given type under TYPE.
 */
package unnamed

class ScreenStatisticsEvent(type: String) : AnalyticsEvent(
    eventKey = "SCREEN_STATISTICS",
    isScreen = true,
    params = mapOf(
        "TYPE" to type
    )
)
