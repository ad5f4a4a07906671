/*
 * Error response with an optional numeric code, a message and a nested ErrorApiModel. Code and
 * message default to null, while errorModel has no default.
 */
package gr.dorberen.network_service.model.base

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorApiResponse(
	@Json(name = "code")
	val code: Int? = null,
	@Json(name = "message")
	val message: String? = null,
	@Json(name = "errorModel")
	val errorModel: ErrorApiModel?
)
