/*
 * Live stream response with an optional player, actions, stream data list and error list; the JSON
 * key "errors" maps to the property named error.
 */
package gr.dorberen.network_service.model.sports

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.network_service.model.reusable.Action
import gr.dorberen.network_service.model.reusable.ApiError
import unnamed.ApiResponse2

@JsonClass(generateAdapter = true)
data class LiveStreamApiResponse(
        @Json(name = "player") val player: Player?,
        @Json(name = "actions") val actions: List<Action>?,
        @Json(name = "data") val data: List<LiveStreamingData>?,
        @Json(name = "errors") val error: List<ApiError>?
) : ApiResponse2()
