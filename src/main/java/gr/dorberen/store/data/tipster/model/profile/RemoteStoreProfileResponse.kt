/*
 * Holds a store profile reply: follower counts, a nested store, leaderboards and four Double
 * metrics, all nullable. The winnability properties are read from the keys winability and
 * winability_alltime, so the Kotlin names and the JSON keys differ.
 */
package gr.dorberen.store.data.tipster.model.profile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import gr.dorberen.store.data.tipster.model.leaderboard.RemoteTipsterLeaderboardResponse
import gr.dorberen.store.data.tipster.model.setup.RemoteAgentStore

@JsonClass(generateAdapter = true)
class RemoteStoreProfileResponse(
    val followers: Long?,
    val following: Int?,
    val store: RemoteAgentStore?,
    val leaderboards: RemoteTipsterLeaderboardResponse?,
    val performance: Double?,
    @Json(name = "winability")
    val winnability: Double?,
    @Json(name = "performance_alltime")
    val performanceAllTime: Double?,
    @Json(name = "winability_alltime")
    val winnabilityAllTime: Double?
)
