package unnamed

// Feed play event
class PsCommunityFeedPlay : AnalyticsEvent("PS_COMMUNITY", "PSC_FEED_PLAY")
