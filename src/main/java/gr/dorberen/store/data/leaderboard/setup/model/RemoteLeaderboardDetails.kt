/*
 * Describes one leaderboard as read from JSON: its id, game, start and end times, date range text,
 * localized title and registered or unregistered texts, prize list and the color strings for its
 * styling. Every property is nullable, so a missing or null key gives null instead of a failure.
 */
package gr.dorberen.store.data.leaderboard.setup.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleString
import gr.dorberen.store.domain.game.OpapGame

@JsonClass(generateAdapter = true)
data class RemoteLeaderboardDetails(
        val id: String?,
        @Json(name = "date_end")
        val dateEnd: Long?,
        val game: OpapGame?,
        @Json(name = "registered_text")
        val registeredText: RemoteLocaleString?,
        val prizes: List<RemoteLeaderboardPrice?>?,
        val title: RemoteLocaleString?,
        @Json(name = "date_start")
        val dateStart: Long?,
        @Json(name = "date_range")
        val dateRange: String?,
        @Json(name = "unregistered_text")
        val unRegisteredText: RemoteLocaleString?,
        @Json(name = "primary_color")
        val primaryColor: String?,
        @Json(name = "primary_background_color")
        val primaryBackgroundColor: String?,
        @Json(name = "secondary_color")
        val secondaryColor: String?,
        @Json(name = "secondary_background_color")
        val secondaryBackgroundColor: String?,
        @Json(name = "gradient_start_color")
        val gradientStartColor: String?,
        @Json(name = "gradient_end_color")
        val gradientEndColor: String?
)
