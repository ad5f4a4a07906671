/*
 * Analytics event whose every instance carries the same fixed category and event key.
 */
package unnamed

class BigWinnabilityParticipate : AnalyticsEvent(
    category = "BIG_WINNABILITY",
    eventKey = "BET_BW_PARTICIPATE"
)
