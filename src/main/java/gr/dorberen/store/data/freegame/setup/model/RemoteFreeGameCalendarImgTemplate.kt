/*
 * Image template with url, name and key, each nullable so any may be missing.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameCalendarImgTemplate(
    val url: String?,
    val name: String?,
    val key: String?
)
