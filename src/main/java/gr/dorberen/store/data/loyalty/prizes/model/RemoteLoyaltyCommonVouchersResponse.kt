/*
 * Wraps the list found under the "vouchers" key; a missing key leaves it null.
 */
package gr.dorberen.store.data.loyalty.prizes.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyCommonVouchersResponse(
    @Json(name = "vouchers") val commonVouchers: List<RemoteLoyaltyCommonVoucher>?
)
