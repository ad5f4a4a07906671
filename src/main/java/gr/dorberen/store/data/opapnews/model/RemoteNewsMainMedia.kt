/*
 * Holds one media entry of a news item as read from JSON; every property is nullable, so any key
 * may be absent.
 */
package gr.dorberen.store.data.opapnews.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteNewsMainMedia(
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
