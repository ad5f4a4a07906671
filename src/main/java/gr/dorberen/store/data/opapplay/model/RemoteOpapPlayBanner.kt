/*
 * Holds one banner entry read by RemoteOpapPlayBannerJsonAdapter; every property is nullable, so
 * absent or null JSON keys leave null rather than failing.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayBanner(
    val id: Long?,
    val url: RemoteLocaleString?,
    val active: Long?,
    val type: String?,
    val img: RemoteLocaleString?,
    @Json(name = "date_range") val dateRange: String?,
    @Json(name = "date_start") val dateStart: Long?,
    @Json(name = "date_end") val dateEnd: Long?
)
