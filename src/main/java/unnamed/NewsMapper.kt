/*
 * Turns the news service's remote articles into NewsItem values field by field. Only media and
 * categories are reshaped. mapCategory serves both the main category and every subcategory, so
 * both get the same shape. toIntColor is a separate helper for parsing colour strings.
 */
package unnamed

import android.graphics.Color
import gr.dorberen.store.data.opapnews.model.RemoteNewItem
import gr.dorberen.store.data.opapnews.model.RemoteNewsCategory

/** Maps the news feed's articles; a category's slug is its URL part. A null list gives an empty one. */
class NewsMapper {
    /**
     * Nested nullable parts of an item stay null when the remote item lacks them; only the outer
     * list falls back to empty.
     */
    fun map(items: List<RemoteNewItem>?): List<NewsItem> = items?.map {
        // The main media is copied member by member into NewsMainMedia, in the same order.
        NewsItem(
            articleId = it.articleId,
            mainMedia = it.mainMedia?.let { m ->
                NewsMainMedia(m.adaptiveUrls, m.extraPosterUrl, m.fileEntryId, m.fileEntryVersionId, m.fileName, m.mobile, m.mobileUrl, m.opapMediaUrl, m.url, m.video)
            },
            category = it.category?.let(::mapCategory),
            content = it.content,
            featured = it.featured,
            fullScreenBackgroundWithoutCurve = it.fullScreenBackgroundWithoutCurve,
            locale = it.locale,
            mobile = it.mobile,
            publishDate = it.publishDate,
            quote = it.quote,
            read = it.read,
            see = it.see,
            shortTitle = it.shortTitle,
            subCategories = it.subCategories?.map(::mapCategory),
            subTitle = it.subTitle,
            tags = it.tags,
            title = it.title,
            topStory = it.topStory,
            urlTitle = it.urlTitle,
            viewCount = it.viewCount,
            backgroundColor = it.backgroundColor,
        )
    }.orEmpty()

    /**
     * The remote category's URL part is stored in description, and icon is always null because
     * nothing from the remote category is mapped into it.
     */
    private fun mapCategory(category: RemoteNewsCategory) =
        NewsCategory(name = category.name, color = category.color, icon = null, description = category.categoryUrl)
}

/** A colour as "#RRGGBB" (or "#AARRGGBB"); one that doesn't parse is transparent. */
fun String.toIntColor(): Int = runCatching { Color.parseColor(this) }.getOrDefault(Color.TRANSPARENT)
