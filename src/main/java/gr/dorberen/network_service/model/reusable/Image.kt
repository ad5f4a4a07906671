/*
 * Holds an image's anchor, a list of alternative sources, its src and its width and height, each
 * optional.
 */
package gr.dorberen.network_service.model.reusable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Image(
    @Json(name = "anchor") val anchor: Anchor?,
    @Json(name = "sources") val sources: List<Source>?,
    @Json(name = "src") val src: String?,
    @Json(name = "width") val width: String?,
    @Json(name = "height") val height: String?
)
