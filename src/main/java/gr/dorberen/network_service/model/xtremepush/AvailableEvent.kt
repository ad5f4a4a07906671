/*
 * Holds one event entry whose optional id is read from the JSON key "id".
 */
package gr.dorberen.network_service.model.xtremepush

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailableEvent(
    @Json(name = "id") val id: String?
)
