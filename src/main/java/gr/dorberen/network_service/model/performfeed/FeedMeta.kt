/*
 * Holds an id plus feed and stream start and end times, all nullable strings; @JsonClass makes
 * Moshi use FeedMetaJsonAdapter for this class.
 */
package gr.dorberen.network_service.model.performfeed

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedMeta(
    @Json(name = "id")
    val id: String?,
    @Json(name = "feedStartTime")
    val feedStartTime: String?,
    @Json(name = "feedEndTime")
    val feedEndTime: String?,
    @Json(name = "streamStartTime")
    val streamStartTime: String?,
    @Json(name = "streamEndTime")
    val streamEndTime: String?
)
