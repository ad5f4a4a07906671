/*
 * Analytics event with a fixed category and event key, taking no arguments.
 */
package unnamed

class BigWinnabilityFeature :
    AnalyticsEvent(
        category = "BIG_WINNABILITY",
        eventKey = "BW_SHOW_QR"
    )
