/*
 * Describes one wheel slice: an integer type, an image of type RemoteLocaleStringAlt under
 * "img_wheel", start and end color strings, and a description. Each is nullable, so missing keys
 * are tolerated.
 */
package gr.dorberen.store.data.loyalty.wheel.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleStringAlt

@JsonClass(generateAdapter = true)
data class RemoteFunWheelPrizeSlice(
    val type: Int?,
    @Json(name = "img_wheel") val image: RemoteLocaleStringAlt?,
    @Json(name = "start_color") val startColor: String?,
    @Json(name = "end_color") val endColor: String?,
    @Json(name = "description") val description: String?
)
