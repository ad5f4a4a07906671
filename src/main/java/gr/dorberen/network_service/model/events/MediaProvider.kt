/*
 * Describes a media provider as read from JSON: identifiers, a provider code, a media type, a logo
 * resource and a listing URL, all optional strings.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaProvider(
    @Json(name = "id")
    val id: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "providerCode")
    val providerCode: String?,
    @Json(name = "mediaType")
    val mediaType: String?,
    @Json(name = "logoResource")
    val logoResource: String?,
    @Json(name = "listingUrl")
    val listingUrl: String?,
)
