/*
 * Response body model with a nullable "data" payload and a nullable "errors" list, which is
 * exposed as the error property.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import gr.dorberen.network_service.model.reusable.ApiError

import unnamed.BaseApiResponse

@JsonClass(generateAdapter = true)
data class ScannedBetSlipApiResponse(
    @Json(name = "data") val data: Data?,
    @Json(name = "errors") val error: List<ApiError>?
) : BaseApiResponse()
