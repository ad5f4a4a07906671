/*
 * Holds a clock's id, offset, last update and state, all nullable, matched to same-named JSON
 * keys.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Clock(

	@Json(name = "id")
	val id: String?,

	@Json(name = "offset")
	val offset: Int?,

	@Json(name = "lastUpdate")
	val lastUpdate: String?,

	@Json(name = "state")
	val state: String?
)
