package gr.dorberen.sportsbook.domain.model.xtremepush

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A player named in an event's details (EventDetails.playerList); PlayerJsonAdapter reads it.
 */
@JsonClass(generateAdapter = true)
data class Player(
    @Json(name = "id")
    val id: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "type")
    val type: String?,
)
