/*
 * Lobby button color settings, holding one optional color under the key button.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameLobbyButtonColors(
    val button: RemoteFreeGameColor?
)
