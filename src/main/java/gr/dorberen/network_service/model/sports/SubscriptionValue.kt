/*
 * Pairs a channel name with a token, both nullable strings read from matching JSON keys.
 */
package gr.dorberen.network_service.model.sports

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionValue(
	@Json(name = "channel") val channel: String?,
	@Json(name = "token") val token: String?
)
