/*
 * Holds the display fields of one news article, each defaulting to empty.
 */
package unnamed

data class NewsUiItem(
    val articleId: String = "",
    val publishDate: String = "",
    val shortTitle: String = "",
    val subCategories: List<NewsTag> = emptyList(),
    val url: String = "",
)
