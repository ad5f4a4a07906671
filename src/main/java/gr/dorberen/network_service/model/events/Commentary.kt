/*
 * Groups a commentary's id, participants, clock, facts and periods, each nullable, matched to JSON
 * keys of the same names.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Commentary(

	@Json(name = "id")
	val id: String?,

	@Json(name = "participants")
	val participants: List<Participant>?,

	@Json(name = "clock")
	val clock: Clock?,

	@Json(name = "facts")
	val facts: List<Fact>?,

	@Json(name = "periods")
	val periods: List<Period>?
)
