/*
 * Top-level free game payload whose fields are all nullable, so missing keys become null;
 * triggered_rewards maps to triggeredRewards.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGame(
    val id: Int?,
    val levels: List<RemoteFreeGameLevel>?,
    val templates: RemoteFreeGameTemplate?,
    val status: String?,
    @Json(name = "triggered_rewards") val triggeredRewards: RemoteFreeGameTriggeredRewards?,
)
