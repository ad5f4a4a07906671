/*
 * Holds the two JSON strings cmsUrl and environment; neither has a default, so both are required.
 */
package gr.dorberen.network_service.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CmsServiceConfiguration(
    @Json(name = "cmsUrl")
    val cmsUrl: String,
    @Json(name = "environment")
    val environment: String
)
