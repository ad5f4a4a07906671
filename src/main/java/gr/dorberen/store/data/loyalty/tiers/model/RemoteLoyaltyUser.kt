/*
 * Loyalty user snapshot. The @Json names map the wire keys current_tier, onfire and
 * remaining_weeks to camelCase properties.
 */
package gr.dorberen.store.data.loyalty.tiers.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyUser(
    @Json(name = "current_tier") val currentTier: String?,
    val coins: String?,
    val euros: List<RemoteLoyaltyEuro>?,
    val level: String?,
    @Json(name = "onfire") val onFire: String?,
    @Json(name = "remaining_weeks") val remainingWeeks: String?,
)
