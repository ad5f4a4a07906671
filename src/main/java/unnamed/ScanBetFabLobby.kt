package unnamed

/**
 * The event key is fixed, and enabled is always passed as false.
 */
class ScanBetFabLobby : AnalyticsEvent(eventKey = "SCAN_BET_FAB_LOBBY", enabled = false)
