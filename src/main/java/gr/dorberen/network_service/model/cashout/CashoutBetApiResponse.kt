/*
 * Holds the parsed body of a cashout call: nullable bet data, actions and errors, read from the
 * "data", "actions" and "errors" keys, with "errors" landing in the property error.
 */
package gr.dorberen.network_service.model.cashout

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.network_service.model.myBets.Action
import gr.dorberen.network_service.model.myBets.MyBetsData
import gr.dorberen.network_service.model.reusable.ApiError
import unnamed.BaseApiResponse

@JsonClass(generateAdapter = true)
data class CashoutBetApiResponse(
    @Json(name = "data")
    val data: MyBetsData?,
    @Json(name = "actions")
    val actions : List<Action>?,
    @Json(name = "errors")
    val error : List<ApiError>?
) : BaseApiResponse()
