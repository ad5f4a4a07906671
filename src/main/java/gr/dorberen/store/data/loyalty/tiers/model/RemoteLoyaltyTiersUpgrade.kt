/*
 * Upgrade info that carries only a weeks value, held as a nullable string.
 */
package gr.dorberen.store.data.loyalty.tiers.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyTiersUpgrade(
    val weeks: String?,
)
