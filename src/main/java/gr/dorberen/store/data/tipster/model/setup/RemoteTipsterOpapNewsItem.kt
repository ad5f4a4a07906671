/*
 * Describes one news article as received in JSON. Every property is nullable, title is kept as an
 * untyped value, and youtubeUrl is read from and written to the key yturl.
 */
package gr.dorberen.store.data.tipster.model.setup

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

@JsonClass(generateAdapter = true)
data class RemoteTipsterOpapNewsItem(
    val id: String?,
    val articleId: String?,
    val shortTitle: String?,
    val content: String?,
    val mainMedia: RemoteTipsterOpapNewsItemImage?,
    val publishDateTimestamp: Long?,
    val title: Any?,
    val description: RemoteLocaleString?,
    val images: List<RemoteTipsterOpapNewsItemImage>?,
    val date: Long?,
    val locale: String?,
    @param:Json(name = "yturl")
    val youtubeUrl: String?
)
