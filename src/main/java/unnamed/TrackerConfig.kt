package unnamed

/** How a sport's live tracker is shown (the CMS's trackersConfig): its default modes and the modes it offers. */
data class TrackerConfig(val pair: TrackerPair, val lists: TrackerLists) {
    enum class TrackerMode { Compact, Stats, Preview, Match }

    /** The mode of a live event and of one before its start. */
    data class TrackerPair(val live: TrackerMode, val preMatch: TrackerMode)

    /** The modes the event page offers: its match views and its stats views. */
    data class TrackerLists(val match: List<TrackerMode>, val stats: List<TrackerMode>) {
        companion object {
            /** The tracker of a sport the configuration does not name: the match view only. */
            fun getDefault(): TrackerConfig = TrackerConfig(
                TrackerPair(TrackerMode.Match, TrackerMode.Match),
                TrackerLists(listOf(TrackerMode.Match), listOf(TrackerMode.Match)),
            )
        }
    }
}
