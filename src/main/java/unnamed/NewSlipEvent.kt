/*
 * Analytics event whose category and key are fixed in the constructor.
 */
package unnamed

class NewSlipEvent: AnalyticsEvent(
    category = "EUROJACKPOT",
    eventKey = "EJ_NEW_SLIP"
)
