package unnamed

/** Which team an outcome's sub-type names: the home team, the away team, or neither. */
enum class HomeAwaySide {
    HOME,
    AWAY,
    NONE,
}
