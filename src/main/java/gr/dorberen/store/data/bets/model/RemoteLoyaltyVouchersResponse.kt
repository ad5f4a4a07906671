/*
 * Response wrapper whose voucher list is read from the required JSON key "claimed".
 */
package gr.dorberen.store.data.bets.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyVouchersResponse(
    @Json(name = "claimed") val vouchers: List<RemoteLoyaltyVoucher>
)
