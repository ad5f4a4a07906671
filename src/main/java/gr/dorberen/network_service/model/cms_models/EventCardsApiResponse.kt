/*
 * Describes one event card read from JSON, with every property nullable so a key that is absent or
 * null leaves that property null instead of failing the parse.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ApiResponse

@JsonClass(generateAdapter = true)
data class EventCardsApiResponse(
    @Json(name = "offeredInPlay") val offeredInPlay: Boolean?,
    @Json(name = "offeredPregame") val offeredPregame: Boolean?,
    @Json(name = "active") val active: Boolean?,
    @Json(name = "img") val img: String?,
    @Json(name = "imgLive") val imgLive: String?,
    @Json(name = "images") val images: EventCardImages?,
    @Json(name = "liveImages") val liveImages: EventCardImages?,
    @Json(name = "links") val links: EventCardLinks?,
    @Json(name = "type") val type: String?,
    @Json(name = "id") val id: String?,
    @Json(name = "sportId") val sportId: String?,
    @Json(name = "publish") val publish: String?,
    @Json(name = "unpublish") val unpublish: String?,
    @Json(name = "link") val link: String?,
    @Json(name = "priority") val priority: Int?
): ApiResponse()
