/*
 * Moshi model of one voucher entry, with four nullable fields mapped from snake_case JSON keys and
 * expiration held as a Long.
 */
package gr.dorberen.store.data.bets.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyVoucher(
        @Json(name = "prize_id") val id: String?,
        @Json(name = "reward_id") val rewardId: String?,
        @Json(name = "prize_code") val code: String?,
        @Json(name = "expiration") val expirationDate: Long?
)
