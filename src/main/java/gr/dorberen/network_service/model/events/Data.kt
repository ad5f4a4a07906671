/*
 * Wraps the nullable list of events found under the JSON key events.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(

	@Json(name = "events")
	val events: List<Event>?
)
