/*
 * Identifier paired with its provider; either JSON string may be absent.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExternalId(
    @Json(name = "id") val id: String?,
    @Json(name = "provider") val provider: String?
)
