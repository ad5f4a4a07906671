/*
 * Holds the URLs, file identifiers and mobile and video flags of a news item's main media, with
 * every field nullable.
 */
package unnamed

data class NewsMainMedia(
    val adaptiveUrls: List<String>?,
    val extraPosterUrl: String?,
    val fileEntryId: String?,
    val fileEntryVersionId: String?,
    val fileName: String?,
    val mobile: Boolean?,
    val mobileUrl: String?,
    val opapMediaUrl: String?,
    val url: String?,
    val video: Boolean?
)
