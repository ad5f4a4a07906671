/*
 * Turns tipster news items of either variant into feed UI items, filling nulls with empty text or
 * zero and seeding Compose state for the like flag, the like count and the collapsed text; map
 * picks the variant and hands its fields to feedItem.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf

/** The set-up's news as feed items, liked where the player's liked news ids hold them. */
class TipsterFeedNewsMapper {
    /**
     * A null news list yields an empty list. First items are flagged isOpapNews with no video;
     * Second items are not flagged and keep their video link; First's locale is dropped.
     */
    fun map(news: List<TipsterNewsItem>?, favorites: List<String>?): List<TipsterFeedItem.TipsterFeedNewUiItem> =
        news.orEmpty().map { item ->
            when (item) {
                is TipsterNewsItem.First -> feedItem(item.id, true, item.title, item.date, item.image, item.body, null, item.likes, item.liked, favorites)
                is TipsterNewsItem.Second -> feedItem(item.id, false, item.title, item.date, item.image, item.body, item.youtubeUrl, item.likes, item.liked, favorites)
            }
        }

    /**
     * Liked when the item's own flag is set or its non-null id is in favorites (null favorites
     * count as none); a null date shows empty and sorts as 0.
     */
    private fun feedItem(
        id: String?, isOpapNews: Boolean, title: String?, date: Long?, image: String?, body: String?,
        youtubeUrl: String?, likes: Long?, liked: Boolean, favorites: List<String>?,
    ) = TipsterFeedItem.TipsterFeedNewUiItem(
        id = id,
        isOpapNews = isOpapNews,
        title = title.orEmpty(),
        date = date ?: 0L,
        showDate = date?.formatMillis("dd MMM yyyy").orEmpty(),
        image = image.orEmpty(),
        aspectRatio = 16f / 9f,
        description = body.orEmpty(),
        maxLines = mutableStateOf(2),
        youtubeUrl = youtubeUrl,
        totalLikes = mutableStateOf((likes ?: 0L).toString()),
        isLiked = mutableStateOf(liked || (id != null && favorites?.contains(id) == true)),
    )
}
