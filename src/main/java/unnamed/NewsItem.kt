/*
 * Holds one news article's fields as read from a source, with its media, categories, tags and
 * display flags.
 */
package unnamed

/**
 * Every field is nullable and has no default, so each must be passed, null where absent.
 */
data class NewsItem(
    val articleId: String?,
    val mainMedia: NewsMainMedia?,
    val category: NewsCategory?,
    val content: String?,
    val featured: Boolean?,
    val fullScreenBackgroundWithoutCurve: Boolean?,
    val locale: String?,
    val mobile: Boolean?,
    val publishDate: String?,
    val quote: String?,
    val read: Boolean?,
    val see: Boolean?,
    val shortTitle: String?,
    val subCategories: List<NewsCategory>?,
    val subTitle: String?,
    val tags: List<String>?,
    val title: String?,
    val topStory: Boolean?,
    val urlTitle: String?,
    val viewCount: Long?,
    val backgroundColor: String?,
)
