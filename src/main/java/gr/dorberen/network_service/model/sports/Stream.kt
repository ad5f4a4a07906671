/*
 * Holds a stream's provider name and access details, both defaulting to null when left out.
 */
package gr.dorberen.network_service.model.sports

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Stream(
	@Json(name = "provider") val provider: String? = null,
	@Json(name = "accessInfo") val accessInfo: AccessInfo? = null
)
