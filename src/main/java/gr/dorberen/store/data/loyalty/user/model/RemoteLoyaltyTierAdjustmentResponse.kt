/*
 * Holds status, tier, week and two on-fire values as nullable strings. The JSON names onfire and
 * last_week_on_fire map to the camelCase properties.
 */
package gr.dorberen.store.data.loyalty.user.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyTierAdjustmentResponse(
    val status: String?,
    val tier: String?,
    val week: String?,
    @Json(name = "onfire")
    val onFire: String?,
    @Json(name = "last_week_on_fire")
    val lastWeekOnFire: String?,
)
