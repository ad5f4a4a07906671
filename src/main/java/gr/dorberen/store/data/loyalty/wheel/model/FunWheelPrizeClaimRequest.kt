/*
 * Carries five nullable string values for a prize claim. pamId, prizeId and missionId are written
 * under the keys "pam_id", "reward_id" and "mission_id".
 */
package gr.dorberen.store.data.loyalty.wheel.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FunWheelPrizeClaimRequest(
    val msisdn: String?,
    val uuid: String?,
    @Json(name = "pam_id")
    val pamId: String?,
    @Json(name = "reward_id")
    val prizeId: String?,
    @Json(name = "mission_id")
    val missionId: String?
)
