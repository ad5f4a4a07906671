/*
 * Moshi model for one splash banner, with its image and link held as RemoteLocaleString values and
 * every field allowed to be null.
 */
package gr.dorberen.store.data.splash.settings.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

@JsonClass(generateAdapter = true)
data class RemoteSplashBanner(
    val id: String?,
    val img: RemoteLocaleString?,
    val url: RemoteLocaleString?,
)
