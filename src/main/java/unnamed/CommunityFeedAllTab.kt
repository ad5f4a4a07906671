/*
 * Declares an AnalyticsEvent subclass that passes two fixed strings and adds no members.
 */
package unnamed

internal class CommunityFeedAllTab: AnalyticsEvent("PS_COMMUNITY", "PSC_FEED_TAB_ALL") {
}
