package unnamed

/** The play-and-get screen's sort button was tapped. */
class PlayAndGetSortEvent : AnalyticsEvent("REWARDS", "PLAY_AND_GET_SORT")
