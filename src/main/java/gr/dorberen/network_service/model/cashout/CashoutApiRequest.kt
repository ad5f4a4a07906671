/*
 * Carries the accepted cashout value, which is required, and an optional partial value that
 * defaults to null when omitted.
 */
package gr.dorberen.network_service.model.cashout

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CashoutApiRequest(
    @Json(name = "acceptedCashoutValue")
    val acceptedCashoutValue: String,

    @Json(name = "partialCashoutValue")
    val partialCashoutValue: String? = null
)
