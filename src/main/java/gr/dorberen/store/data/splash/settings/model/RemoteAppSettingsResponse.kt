/*
 * Top-level Moshi model of the settings response, where the JSON "splash" array becomes banners
 * and settings keeps its own key name.
 */
package gr.dorberen.store.data.splash.settings.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteAppSettingsResponse(
    @Json(name = "splash")
    val banners: List<RemoteSplashBanner>?,
    val settings: RemoteAppSettings?,
)
