/*
 * Logs a like on a community news item as an analytics event.
 */
package unnamed

class CommunityNewsLikeEvent : AnalyticsEvent("PS_COMMUNITY", "PSC_NEWS_ITEM_LIKE")
