/*
 * Declares an AnalyticsEvent subclass built from two fixed string constants.
 */
package unnamed

class BigWinnabilityBanner: AnalyticsEvent( "BIG_WINNABILITY", "BW_LOBBY_BANNER")
