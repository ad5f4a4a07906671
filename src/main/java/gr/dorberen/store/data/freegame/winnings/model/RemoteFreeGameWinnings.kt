/*
 * Holds one winnings entry from the free game reply; every field is nullable, so absent JSON keys
 * decode to null.
 */
package gr.dorberen.store.data.freegame.winnings.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameWinnings(
    @Json(name = "prize_id")
    val prizeId: String?,
    @Json(name = "reward_id")
    val rewardId: String?,
    val date: Long?,
    val level: Int?,
    val amount: Double?,
    @Json(name = "cashedout")
    val cashedOut: Int?,
)
