/*
 * Analytics event with the BIG_WINNABILITY category and the BET_BW_SHOW_QR key.
 */
package unnamed

class BigWinnabilityQrOption : AnalyticsEvent(
    category = "BIG_WINNABILITY",
    eventKey = "BET_BW_SHOW_QR")
