/*
 * Analytics event fixed to one community category and event key.
 */
package unnamed

class SwitchStoreSheetListItem : AnalyticsEvent(
    category = "PS_COMMUNITY",
    eventKey = "PSC_AGENT_SWITCH_STORE_SHEET_LIST_ITEM"
)
