/*
 * Response to a bet claim: optional actions and errors lists, with errors read into the property
 * error, extending ApiResponse2.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.network_service.model.reusable.Action
import gr.dorberen.network_service.model.reusable.ApiError
import unnamed.ApiResponse2

@JsonClass(generateAdapter = true)
data class ClaimBetApiResponse(
    @Json(name = "actions") val actions: List<Action>?,
    @Json(name = "errors") val error: List<ApiError>?
): ApiResponse2()
