/*
 * Describes one subscription stream: its provider, its expiration date kept as raw text, and a
 * nested value holding channel and token.
 */
package gr.dorberen.network_service.model.sports

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionStream(
	@Json(name = "provider") val provider: String?,
	@Json(name = "expirationDate") val expirationDate: String?,
	@Json(name = "value") val value: SubscriptionValue?
)
