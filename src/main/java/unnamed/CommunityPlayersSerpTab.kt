package unnamed

/**
 * Analytics event with a fixed screen type and event id.
 */
class CommunityPlayersSerpTab : AnalyticsEvent(
    screenType = "PS_COMMUNITY",
    eventId = "PSC_SERP_TAB_PLAYERS"
)
