package unnamed

/** The sportsbook's app bar for the category its screen shows (ToolbarScreenModelHolder). */
class ToolbarUiMapper {
    fun map(categoryTab: CategoryTab): AppBarStyle {
        val title = categoryTab.title
        val subtitle = categoryTab.subtitle
        return when {
            categoryTab == CategoryTab.Home || categoryTab == CategoryTab.Empty -> AppBarStyle.NavOnly
            title == null -> AppBarStyle.DefaultStyle()
            subtitle == null -> AppBarStyle.TitleWithBack(title)
            else -> AppBarStyle.TitleSubtitleWithBack(title, subtitle)
        }
    }
}
