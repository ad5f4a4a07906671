/*
 * Describes one loyalty prize type as read from JSON, mapping snake_case keys to camelCase
 * properties; every field is nullable, so a missing or null key leaves it null.
 */
package gr.dorberen.store.data.loyalty.prizes.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleStringAlt

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyPrizeType(
    val type: Int?,
    @Json(name = "img_success") val imgSuccess: RemoteLocaleStringAlt?,
    @Json(name = "img_history")val imgHistory: RemoteLocaleStringAlt?,
    @Json(name = "img_wheel")val imgWheel: RemoteLocaleStringAlt?,
    @Json(name = "start_color")val startColor: String?,
    @Json(name = "end_color")val endColor: String?
)
