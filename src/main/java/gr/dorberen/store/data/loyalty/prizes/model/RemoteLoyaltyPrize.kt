/*
 * Holds one prize entry as read from JSON, with all fields nullable. Unlike the common voucher,
 * the three dates arrive as Long numbers, while amount stays a String; wonDate comes from the
 * "claimed" key and id from "prize_id".
 */
package gr.dorberen.store.data.loyalty.prizes.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeCategory
import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeStatus

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyPrize(
    @Json(name = "prize_id") val id: String?,
    @Json(name = "reward_id") val rewardId: String?,
    @Json(name = "mission_id") val missionId: String?,
    val type: Int?,
    val status: LoyaltyPrizeStatus?,
    val mission: LoyaltyPrizeCategory?,
    @Json(name = "prize_code") val voucherCode: String?,
    @Json(name = "prize_serial") val voucherSerial: String?,
    @Json(name = "claimed") val wonDate: Long?,
    @Json(name = "redeemed") val redeemDate: Long?,
    @Json(name = "expiration") val expirationDate: Long?,
    val amount: String?
)
