/*
 * Holds a tipster profile reply of fifteen nullable fields: counts, nickname, level, team, avatar,
 * address and performance figures. Five properties use @Json to read differently named keys; for
 * example, allTimeSlips comes from slips_alltime and currentSlips from slips.
 */
package gr.dorberen.store.data.tipster.model.profile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RemoteTipsterProfile(
    val followers: Long?,
    val following: Long?,
    val approved: Int?,
    val nickname: String?,
    val level: Int?,
    val team: String?,
    val avatar: String?,
    val address: String?,
    val performance: Double?,
    val disapproved: Int?,
    @Json(name = "winability")
    val winnability: Double?,
    @Json(name = "performance_alltime")
    val performanceAllTime: Double?,
    @Json(name = "winability_alltime")
    val winnabilityAllTime: Double?,
    @Json(name = "slips_alltime")
    val allTimeSlips: Int?,
    @Json(name = "slips")
    val currentSlips: Int?
)
