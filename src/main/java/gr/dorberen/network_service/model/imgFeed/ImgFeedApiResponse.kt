/*
 * Models a JSON response with an event id, an HLS URL and a status code, all nullable and
 * defaulting to null.
 */
package gr.dorberen.network_service.model.imgFeed

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ApiResponse

@JsonClass(generateAdapter = true)
data class ImgFeedApiResponse(
    @Json(name = "eventId")
    val eventId: Int? = null,
    @Json(name = "hlsUrl")
    val hlsUrl: String? = null,
    @Json(name = "statusCode")
    val statusCode: Int? = null,
) : ApiResponse()
