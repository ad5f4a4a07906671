/*
 * Bet slip response body built on BaseApiResponse, with optional data and a list of ApiError read
 * from the "errors" key into the property error.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.network_service.model.reusable.ApiError
import unnamed.BaseApiResponse

@JsonClass(generateAdapter = true)
data class BetSlipApiResponse(
	@Json(name = "data")
	val data: Data?,
	@Json(name = "errors")
	val error: List<ApiError>?
) : BaseApiResponse()
