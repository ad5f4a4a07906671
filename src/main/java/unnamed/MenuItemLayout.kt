package unnamed

/** How a sportsbook menu item is laid out in its grid: one cell, or the whole row. */
enum class MenuItemLayout {
    Normal,
    FullWidth,
}
