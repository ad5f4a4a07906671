package unnamed

/**
 * The event key is fixed, and it is never a screen view.
 */
class ScanBetFabLobby : AnalyticsEvent(eventKey = "SCAN_BET_FAB_LOBBY", isScreen = false)
