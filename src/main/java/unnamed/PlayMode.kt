package unnamed

/** The play a Powerspin bet instance belongs to. */
enum class PlayMode {
    POWERSPIN,
    COMBO2,
    COMBO3,
}
