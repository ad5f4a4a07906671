package unnamed

/**
 * A fixed screen and event name identify a community search.
 */
class CommunitySearchConfig: AnalyticsEvent(
    screen = "PS_COMMUNITY",
    name = "PSC_SEARCH"
)
