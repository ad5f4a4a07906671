/*
 * Models the bet-history response, extending ApiResponse2. It holds a required list of
 * BetHistoryData under data, plus optional lists of actions and errors.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.network_service.model.reusable.Action
import gr.dorberen.network_service.model.reusable.ApiError
import unnamed.ApiResponse2

@JsonClass(generateAdapter = true)
data class BetsHistoryApiResponse(
    @Json(name ="data")
    val data: List<BetHistoryData>,
    @Json(name ="actions")
    val actions: List<Action>?,
    @Json(name ="errors")
    val error: List<ApiError>?

): ApiResponse2()
