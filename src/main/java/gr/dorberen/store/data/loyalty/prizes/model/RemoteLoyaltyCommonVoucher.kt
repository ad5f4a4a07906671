/*
 * Holds one voucher entry as read from JSON, with every field nullable so that an absent or null
 * key still yields an object, and maps the snake_case keys onto these properties.
 */
package gr.dorberen.store.data.loyalty.prizes.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeCategory

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyCommonVoucher(
    val amount: String?,
    @Json(name = "encrypted_voucher_code") val voucherCode: String?,
    @Json(name = "expiration_date") val expirationDate: String?,
    @Json(name = "date") val wonDate: String?,
    val type: LoyaltyPrizeCategory?,
    @Json(name = "mission_id") val missionId: String?,
    @Json(name = "redeemed_date") val redeemedDate: String?
)
