/*
 * Maps the JSON keys "history" and "user_draws" onto the properties prizes and userDraws; both are
 * nullable, so either key may be absent.
 */
package gr.dorberen.store.data.loyalty.prizes.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyHistoryResponse(
    @Json(name = "history")
    val prizes: List<RemoteLoyaltyPrize>?,
    @Json(name = "user_draws")
    val userDraws: Map<String, Int>?
)
