/*
 * Analytics event fixed to the BIG_WINNABILITY category and BET_BW_COPY_SERIAL key.
 */
package unnamed

internal class BigWinnabilityGameType : AnalyticsEvent(category = "BIG_WINNABILITY", eventKey = "BET_BW_COPY_SERIAL")
