/*
 * Holds optional actions, data and errors from an auto cashout response and extends
 * BaseApiResponse. The JSON key errors is stored in the property named error.
 */
package gr.dorberen.network_service.model.cashout

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import gr.dorberen.network_service.model.reusable.Action
import gr.dorberen.network_service.model.reusable.ApiError

import unnamed.BaseApiResponse

@JsonClass(generateAdapter = true)
data class AutoCashoutApiResponse(
    @Json(name = "actions") val actions: List<Action>?,
    @Json(name = "data") val data: Data?,
    @Json(name = "errors") val error: List<ApiError>?
) : BaseApiResponse()
