package unnamed

/**
 * Takes no parameters and sends only the fixed name and category.
 */
class CommunityNewsTabEvent : AnalyticsEvent(
    firebaseName = "PSC_FEED_TAB_NEWS",
    firebaseCategory = "PS_COMMUNITY",
)
