/*
 * An analytics event built from two fixed strings.
 */
package unnamed

class OpenBetsFeedTab : AnalyticsEvent("PS_COMMUNITY", "PSC_FEED_TAB_OPENBETS")
