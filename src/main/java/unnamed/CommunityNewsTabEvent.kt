/*
 * Fixed analytics event PSC_FEED_TAB_NEWS in the PS_COMMUNITY category.
 */
package unnamed

class CommunityNewsTabEvent : AnalyticsEvent(
    category = "PS_COMMUNITY",
    eventKey = "PSC_FEED_TAB_NEWS")
