/*
 * Request body with required language and device strings and an optional loyalty flag, serialized
 * through Moshi.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoriesApiRequest(
    @Json(name = "language") val language: String,
    @Json(name = "device") val device: String,
    @Json(name = "loyalty") val loyalty: Boolean?
)
