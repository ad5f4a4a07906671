/*
 * Holds one loyalty history entry read from JSON: a prize category, a euro amount kept as text,
 * and three dates kept as raw strings. Any of these may be null.
 */
package gr.dorberen.store.data.loyalty.history.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeCategory

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyHistoryItem(
    val type: LoyaltyPrizeCategory?,
    val euros: String?,
    val date: String?,
    @Json(name = "expiration_date")
    val expirationDate: String?,
    @Json(name = "claimed_date")
    val redeemedDate: String?
)
