/*
 * Award details with nullable city, region, amount and timestamp values.
 */
package gr.dorberen.store.data.opapplay.jackpot.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayJackpotHistoryItemAward(
    val city: String?,
    val region: String?,
    val amount: Long?,
    val timestamp: Long?,
)
