/*
 * Top-level play payload of games, banners and mappings; the mappings are read from the snake_case
 * key "game_mappings".
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayResponse(
    val games: List<RemoteOpapPlayGame>?,
    val banners: List<RemoteOpapPlayBanner>?,
    @Json(name = "game_mappings")
    val gameMappings: RemoteOpapPlayGameMappings?,
)
