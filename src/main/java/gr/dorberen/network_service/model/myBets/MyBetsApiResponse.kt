/*
 * Response holding optional lists of MyBetsData, actions and errors, with errors read into error,
 * extending ApiResponse2.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.network_service.model.reusable.ApiError
import unnamed.ApiResponse2

@JsonClass(generateAdapter = true)
data class MyBetsApiResponse(
    @Json(name = "data") val data: List<MyBetsData>?,
    @Json(name = "actions") val actions: List<Action>?,
    @Json(name = "errors") val error: List<ApiError>?
): ApiResponse2()
