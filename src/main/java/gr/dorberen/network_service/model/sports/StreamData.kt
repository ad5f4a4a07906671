/*
 * Wraps the list read from the JSON streams key, and the list itself may be null.
 */
package gr.dorberen.network_service.model.sports

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreamData(
	@Json(name = "streams") val streamList: List<SubscriptionStream>?
)
