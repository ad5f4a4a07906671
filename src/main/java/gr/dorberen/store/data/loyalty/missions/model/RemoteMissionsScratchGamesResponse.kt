/*
 * Holds the optional "scratchgames" JSON object as a map of string keys to string values.
 */
package gr.dorberen.store.data.loyalty.missions.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteMissionsScratchGamesResponse(
    @Json(name = "scratchgames") val scratchGames: Map<String, String>?
)
