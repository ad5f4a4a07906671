/*
 * Declares a parameterless analytics event whose key is fixed to RATE_SEEN.
 */
package unnamed

internal class RateSeenFlag: AnalyticsEvent(eventKey = "RATE_SEEN")
