/*
 * Response carrying optional lock data, which defaults to null, plus nullable lists of actions and
 * errors, each read from the key of the same name.
 */
package gr.dorberen.network_service.model.myBets.betLock

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.network_service.model.reusable.Action
import gr.dorberen.network_service.model.reusable.ApiError
import unnamed.ApiResponse2

@JsonClass(generateAdapter = true)
data class BetLockApiResponse(
    @Json(name = "data") val data: BetLockData? = null,
    @Json(name = "actions") val actions : List<Action>?,
    @Json(name = "errors") val errors: List<ApiError>?) : ApiResponse2()
