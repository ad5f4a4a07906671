package unnamed

/** The kind of a Kino lobby winners banner item: the welcome button, or a big winner. */
enum class HomeItemType {
    WELCOME,
    WINNER,
}
