/*
 * Defines an analytics event carrying two fixed identifier strings.
 */
package unnamed

class OpenBetsCommunityTab : AnalyticsEvent("PS_COMMUNITY", "PSC_STORE_TAB_OPENBETS")
