package unnamed

/**
 * Takes no parameters and sends only the fixed name and category.
 */
class CommunityNewsTabEvent : AnalyticsEvent(
    category = "PSC_FEED_TAB_NEWS",
    eventKey = "PS_COMMUNITY")
