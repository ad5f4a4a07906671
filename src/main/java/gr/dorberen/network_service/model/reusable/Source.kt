/*
 * Holds one alternative picture for an Image: its pictureSource, media, width and height strings,
 * each optional and read from the JSON key of the same name.
 */
package gr.dorberen.network_service.model.reusable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Source(
    @Json(name = "pictureSource") val pictureSource: String?,
    @Json(name = "media") val media: String?,
    @Json(name = "width") val width: String?,
    @Json(name = "height") val height: String?
)
