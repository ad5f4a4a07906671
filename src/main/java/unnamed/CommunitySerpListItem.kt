/*
 * Analytics event with fixed PS_COMMUNITY and PSC_SERP_LIST_ITEM_STORE arguments and no state.
 */
package unnamed

class CommunitySerpListItem : AnalyticsEvent("PS_COMMUNITY", "PSC_SERP_LIST_ITEM_STORE")
