/*
 * Holds one setup payload read from a JSON object: profile fields, slips and news with their
 * favorite lists, agent stores, follower counts, performance scores and leaderboards. Every
 * property is nullable and has no default, so any key missing from the payload simply becomes
 * null. The @Json names map snake_case keys, including winability, onto the camel-case properties.
 */
package gr.dorberen.store.data.tipster.model.setup

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import gr.dorberen.store.data.tipster.model.leaderboard.RemoteTipsterLeaderboardResponse
import gr.dorberen.store.data.tipster.model.slip.RemoteTipsterUserSlip

@JsonClass(generateAdapter = true)
data class RemoteTipsterSetupResponse(
    val code: Int?,
    val onboarding: Int?,
    @Json(name = "date_end")
    val dateEnd: Long?,
    val nickname: String?,
    val avatar: String?,
    val slips: List<RemoteTipsterUserSlip>?,
    val news: List<RemoteTipsterNewsItem>?,
    @Json(name = "news_favorites")
    val newsFavorites: List<String>?,
    @Json(name = "slips_favorites")
    val slipsFavorites: List<String>?,
    val stores: List<RemoteAgentStore>?,
    val store: RemoteAgentStore?,
    val followers: Long?,
    val following: Int?,
    val performance: Double?,
    val leaderboards: RemoteTipsterLeaderboardResponse?,
    @Json(name = "winability")
    val winnability: Double?,
    @Json(name = "performance_alltime")
    val performanceAllTime: Double?,
    @Json(name = "winability_alltime")
    val winnabilityAllTime: Double?,
)
