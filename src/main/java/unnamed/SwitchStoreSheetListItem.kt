package unnamed

/**
 * Fixed category and action; every instance reports the same event.
 */
class SwitchStoreSheetListItem : AnalyticsEvent(
    category = "PS_COMMUNITY",
    action = "PSC_AGENT_SWITCH_STORE_SHEET_LIST_ITEM"
)
