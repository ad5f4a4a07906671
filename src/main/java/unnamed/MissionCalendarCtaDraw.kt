package unnamed

/**
 * Fixed category and action, with no further parameters.
 */
class MissionCalendarCtaDraw : AnalyticsEvent(
    category = "MISSION",
    action = "MISSION_CALENDAR_CTA_DRAW",
)
