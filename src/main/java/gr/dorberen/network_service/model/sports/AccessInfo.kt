/*
 * Access details for a stream: five optional strings, each bound to the same-named JSON key and
 * null when absent.
 */
package gr.dorberen.network_service.model.sports

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccessInfo(
        @Json(name = "method") val method: String? = null,
        @Json(name = "startTime") val startTime: String? = null,
        @Json(name = "endTime") val endTime: String? = null,
        @Json(name = "accessToken") val accessToken: String? = null,
        @Json(name = "contentUrl") val contentUrl: String? = null)
