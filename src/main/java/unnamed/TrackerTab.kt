package unnamed

/** The live event page's tab buttons: the match tracker, the stream, the statistics, or none. */
enum class TrackerTab {
    NONE,
    MATCH_TRACKER,
    STREAMING,
    STATS,
}
