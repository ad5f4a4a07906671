/*
 * A no-argument analytics event that always passes the same two string values to AnalyticsEvent.
 */
package unnamed

class BigWinnabilityBet : AnalyticsEvent("BIG_WINNABILITY", "BET_BW_WON")
