/*
 * An analytics event with a fixed category and event key, taking no constructor arguments.
 */
package unnamed

class CommunitySearchConfig: AnalyticsEvent(
    category = "PS_COMMUNITY",
    eventKey = "PSC_SEARCH"
)
