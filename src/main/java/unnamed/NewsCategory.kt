package unnamed

/** A news article's category: its name, colour (hex without '#'), icon and slug. */
data class NewsCategory(
    val name: String?,
    val color: String?,
    val icon: String?,
    val description: String?,
)
