/*
 * Holds one optional target string read from the JSON target key.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttributeObj (
    @Json(name = "target") val target: String?
)
