package unnamed

/** A category tag shown on a news card. */
data class NewsTag(
    val categoryName: String,
    val colorHex: Int,
    val icon: String,
    val slug: String,
)
