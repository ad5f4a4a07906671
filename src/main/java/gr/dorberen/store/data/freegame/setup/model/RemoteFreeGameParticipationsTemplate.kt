package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

/**
 * Every field is nullable, so a payload missing any key still parses.
 */
@JsonClass(generateAdapter = true)
data class RemoteFreeGameParticipationsTemplate(
    val id: Int?,
    val description: RemoteLocaleString?,
    val title: RemoteLocaleString?,
    val button: RemoteLocaleString?,
    val type: String?,
    val background: RemoteFreeGameParticipationsBackgroundLocale?,
    val deeplink: String?
)
