/*
 * Response holding a nullable list of voucher values as Float.
 */
package gr.dorberen.store.data.loyalty.tiers.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyCommonVoucherResponse(
    val vouchers: List<Float>?,
)
