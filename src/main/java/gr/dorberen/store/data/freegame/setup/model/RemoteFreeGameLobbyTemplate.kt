/*
 * Lobby template grouping optional images, read from the JSON key imgs, and optional button
 * colors.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameLobbyTemplate(
    @Json(name = "imgs")
    val images: RemoteFreeGameLobbyImages?,
    val colors: RemoteFreeGameLobbyButtonColors?
)
