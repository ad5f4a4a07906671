/*
 * Moshi model pairing a required Double balance with a nullable prizeId, which uses the key
 * prize_id in JSON.
 */
package gr.dorberen.store.data.freegame.cashout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FreeGameCashOutRequest(
    val balance: Double,
    @Json(name = "prize_id") val prizeId: String?
)
