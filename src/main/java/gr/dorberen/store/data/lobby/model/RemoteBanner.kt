/*
 * Describes one lobby banner parsed from JSON. Every property is nullable, and the @Json names map
 * server keys such as textcolor, btn_text, btn_type and img onto these properties.
 */
package gr.dorberen.store.data.lobby.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.domain.lobby.setup.entity.LoyaltyLobbyButtonType

/**
 * Localized fields use RemoteLocaleString, while btn_type is converted straight into
 * LoyaltyLobbyButtonType.
 */
@JsonClass(generateAdapter = true)
data class RemoteBanner(
        val id:String?,
        val active: Int?,
        val title: RemoteLocaleString?,
        val text: RemoteLocaleString?,
        @Json(name = "textcolor") val textColor: String?,
        @Json(name = "btn_text") val buttonText: RemoteLocaleString?,
        @Json(name = "btn_type") val buttonType: LoyaltyLobbyButtonType?,
        val url: RemoteLocaleString?,
        @Json(name = "img") val photos: RemoteLocaleString?,
        val type: String?
)
