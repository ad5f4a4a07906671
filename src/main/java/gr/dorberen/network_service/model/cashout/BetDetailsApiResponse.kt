/*
 * Holds the data, actions and errors of a bet details response as optional fields on a
 * BaseApiResponse subclass. The errors key maps to a property named error.
 */
package gr.dorberen.network_service.model.cashout

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import gr.dorberen.network_service.model.myBets.Action
import gr.dorberen.network_service.model.myBets.MyBetsData
import gr.dorberen.network_service.model.reusable.ApiError

import unnamed.BaseApiResponse

@JsonClass(generateAdapter = true)
data class BetDetailsApiResponse(
    @Json(name = "data") val data: MyBetsData?,
    @Json(name = "actions") val actions: List<Action>?,
    @Json(name = "errors") val error: List<ApiError>?
) : BaseApiResponse()
