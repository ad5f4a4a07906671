/*
 * Lobby image set with four optional images; the JSON keys hlogo and bg map to horizontalLogo and
 * background.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameLobbyImages(
    val logo: RemoteFreeGameImage?,
    @Json(name = "hlogo")
    val horizontalLogo: RemoteFreeGameImage?,
    val history: RemoteFreeGameImage?,
    @Json(name = "bg")
    val background: RemoteFreeGameImage?
)
