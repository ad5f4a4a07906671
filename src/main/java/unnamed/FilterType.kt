package unnamed

/** Which sports of the drill-down tree are kept, by the events they count. */
enum class FilterType {
    ANY,
    PREGAME,
    PREGAME_WITH_OUTRIGHTS,
    LIVE,
}
