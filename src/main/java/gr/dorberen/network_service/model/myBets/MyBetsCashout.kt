/*
 * Cashout details as received in JSON: customer id, status, value, two availability flags and two
 * time strings. Every field is nullable and mapped to a JSON key of the same name.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyBetsCashout(
    @Json(name = "customerId") val customerId: String?,
    @Json(name = "status") val status: String?,
    @Json(name = "value") val value: String?,
    @Json(name = "available") val available: Boolean?,
    @Json(name = "betPlacedTime") val betPlacedTime: String?,
    @Json(name = "cashoutCalculationTime") val cashoutCalculationTime: String?,
    @Json(name = "partialCashoutAvailable") val partialCashoutAvailable: Boolean?
)
