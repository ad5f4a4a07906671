/*
 * Groups a nullable list of streams, read from JSON key "streams".
 */
package gr.dorberen.network_service.model.sports

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveStreamingData(@Json(name = "streams") val streams: List<Stream>? = null)
