package unnamed

/** The anchors of a swipeable card: at rest, half open, fully open. */
enum class SwipeState {
    INITIAL,
    HALF,
    FULL,
}
