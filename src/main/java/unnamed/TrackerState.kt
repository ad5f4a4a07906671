package unnamed

/** What a leg of a bet shows under it: nothing, the match tracker or the live stream. */
enum class TrackerState {
    None,
    Match,
    Streaming,
}
