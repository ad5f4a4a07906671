package unnamed

/** An analytics event named by its key alone. */
open class AnalyticCase(eventKey: String = "MENU_ITEM_CLICKED") : AnalyticsEvent(eventKey = eventKey)
