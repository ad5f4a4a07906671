/*
 * Holds one live draw message parsed from JSON. Every field is nullable, and @Json maps the three
 * snake_case keys to properties.
 */
package gr.dorberen.store.data.fireblaze.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFireblazeLiveDrawResponse(
    val event: String?,
    val number: String?,
    @Json(name = "draw_id")
    val drawId: String?,
    @Json(name = "fireblaze_numbers")
    val fireblazeNumbers: List<String>?,
    @Json(name = "winning_number")
    val winningNumber: String?,
)
