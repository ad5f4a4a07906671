/*
 * Wraps the prize list, which the JSON carries under the key "history" rather than "prizes".
 */
package gr.dorberen.store.data.loyalty.prizes.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyPrizesResponse(
    @Json(name = "history")
    val prizes: List<RemoteLoyaltyPrize>?
)
