/*
 * Analytics event with a fixed category and event key and no other data.
 */
package unnamed

class SerpTabStoresSection : AnalyticsEvent(
    category = "PS_COMMUNITY",
    eventKey = "PSC_SERP_TAB_STORES")
