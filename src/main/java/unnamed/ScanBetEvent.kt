package unnamed

/** The loyalty dashboard header's scan-bet button. */
class ScanBetEvent : AnalyticsEvent(category = "REWARDS", eventKey = "LOYALTY_SCAN_BET")
