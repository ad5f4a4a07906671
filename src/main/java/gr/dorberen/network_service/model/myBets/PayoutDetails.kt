/*
 * Describes how a payout is collected and paid, defaulting to "SCAN" and "CASH" when a value is
 * omitted.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayoutDetails(

    @Json(name = "collectMethod")
    val collectMethod: String = "SCAN",

    @Json(name = "payoutType")
    val payoutType: String = "CASH"
)
