package unnamed

/** A news item of the tipster feed: an article (First) or a post with an optional video (Second). */
sealed class TipsterNewsItem {
    data class First(
        val id: String?,
        val title: String?,
        val image: String?,
        val body: String?,
        val date: Long?,
        val likes: Long?,
        val locale: String?,
        val liked: Boolean
    ) : TipsterNewsItem()

    data class Second(
        val id: String?,
        val title: String?,
        val body: String?,
        val image: String?,
        val date: Long?,
        val likes: Long?,
        val liked: Boolean,
        val youtubeUrl: String?
    ) : TipsterNewsItem()
}
