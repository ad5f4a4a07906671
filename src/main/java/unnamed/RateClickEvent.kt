/*
 * An analytics event with the fixed key RATE_CLICK and no extra fields.
 */
package unnamed

class RateClickEvent : AnalyticsEvent(eventKey = "RATE_CLICK"){}
