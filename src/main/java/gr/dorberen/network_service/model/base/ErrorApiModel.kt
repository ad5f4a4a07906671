/*
 * Error payload wrapper whose only field, read from the "betslipError" key, holds a
 * BetSlipApiResponse that defaults to null.
 */
package gr.dorberen.network_service.model.base

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.network_service.model.betslip.BetSlipApiResponse

@JsonClass(generateAdapter = true)
data class ErrorApiModel(
	@Json(name = "betslipError")
	val betSlipError: BetSlipApiResponse? = null
)
