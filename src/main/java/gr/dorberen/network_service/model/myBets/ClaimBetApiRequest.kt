/*
 * Request body with a nullable barcode and payout details, which fall back to PayoutDetails() when
 * omitted.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClaimBetApiRequest(
    @Json(name = "barcode") val barcode: String?,
    @Json(name = "payoutDetails") val payoutDetails: PayoutDetails = PayoutDetails()
)
