package unnamed

/** How a sportsbook menu item is laid out in its grid: one cell, or the whole row ([value] as the CMS names it). */
enum class MenuItemLayout(val value: String) {
    Normal("normal"),
    FullWidth("fullWidth"),
}
