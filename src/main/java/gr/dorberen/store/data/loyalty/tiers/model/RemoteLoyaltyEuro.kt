/*
 * Remote amount entry: euros as text, a LoyaltyPrizeCategory type, and an expiration_date number
 * read into a nullable Long.
 */
package gr.dorberen.store.data.loyalty.tiers.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeCategory

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyEuro(
    val euros: String?,
    val type: LoyaltyPrizeCategory?,
    @Json(name = "expiration_date") val expirationDate: Long?,
)
