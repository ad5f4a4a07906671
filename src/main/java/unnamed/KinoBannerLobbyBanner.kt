/*
 * An analytics event with the KINO_BANNER_LOBBY key and the category left at AnalyticsEvent's
 * default.
 */
package unnamed

internal class KinoBannerLobbyBanner : AnalyticsEvent(eventKey = "KINO_BANNER_LOBBY")
