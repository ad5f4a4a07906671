/*
 * Wraps an optional string-to-string map, read from the JSON key "translation", into the
 * translations property.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ApiResponse2

@JsonClass(generateAdapter = true)
data class Translation(
    @Json(name = "translation") val translations: Map<String, String>?
) : ApiResponse2()
