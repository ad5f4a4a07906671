package unnamed

/**
 * Always enabled; the given screen type is sent as the only TYPE property.
 */
class ScreenStatisticsEvent(type: String) : AnalyticsEvent(
    name = "SCREEN_STATISTICS",
    enabled = true,
    properties = mapOf(
        "TYPE" to type
    )
)
