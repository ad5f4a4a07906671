/*
 * Holds the six color values of a loyalty calendar, each an optional string read from the
 * snake_case JSON key given in its annotation.
 */
package gr.dorberen.store.data.loyalty.calendar.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyCalendarColors(
    @Json(name = "card_bg") val cardBackground: String?,
    @Json(name = "title_bg") val titleBackground: String?,
    @Json(name = "gradient_a") val gradientFirst: String?,
    @Json(name = "gradient_b") val gradientSecond: String?,
    val text: String?,
    val link: String?
)
