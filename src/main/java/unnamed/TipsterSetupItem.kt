/*
 * Closed set of two tipster setup item kinds, each holding a nullable title, description, image,
 * date, likes count and like flag.
 */
package unnamed

sealed class TipsterSetupItem {
    /**
     * Unlike the other kind, it carries an articleId and a locale.
     */
    data class TipsterSetupNew1Item(
        val articleId: String?,
        val title: String?,
        val image: String?,
        val description: String?,
        val date: Long?,
        val likes: Long?,
        val locale: String?,
        val isLike: Boolean?
    ):TipsterSetupItem()

    /**
     * Carries an id and a YouTube URL in their place.
     */
    data class TipsterSetupNew2Item(
        val id: String?,
        val title: String?,
        val description: String?,
        val image: String?,
        val date: Long?,
        val likes: Long?,
        val isLike: Boolean?,
        val youtubeUrl: String?
    ):TipsterSetupItem()

}
