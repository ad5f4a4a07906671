/*
 * Holds a request's language and device, both required, which Moshi reads and writes through
 * ReusableApiRequestJsonAdapter.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReusableApiRequest(
    @Json(name = "language")
    val language: String,
    @Json(name = "device")
    val device: String
)
