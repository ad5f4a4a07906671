package unnamed

/**
 * The live event page's tab buttons (LiveTabButtons): the selected tab, which a tap on it again
 * clears, whether the tracker is there, and the follow alert (on while the event is followed).
 */
data class TabButtonsModel(
    var selectedTab: TrackerTab = TrackerTab.NONE,
    val isTrackerAvailable: Boolean = false,
    val isAlertVisible: Boolean = false,
    val isAlertOn: Boolean = false,
)
