/*
 * Response model for anniversary details. It holds a text and an image entry, each a
 * RemoteLocaleString, for each of five claim states, plus an end date kept as a raw string.
 */
package gr.dorberen.store.data.lobby.anniversary.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

/**
 * Each property is nullable and has no default, so any key may be absent or null without parsing
 * failing.
 */
@JsonClass(generateAdapter = true)
data class RemoteAnniversaryDetailsResponse(
    @Json(name = "claimed_text")
    val claimedText: RemoteLocaleString?,
    @Json(name = "claimed_img")
    val claimedImg: RemoteLocaleString?,
    @Json(name = "unclaimed_text")
    val unclaimedText: RemoteLocaleString?,
    @Json(name = "unclaimed_img")
    val unclaimedImg: RemoteLocaleString?,
    @Json(name = "already_claimed_text")
    val alreadyClaimedText: RemoteLocaleString?,
    @Json(name = "already_claimed_img")
    val alreadyClaimedImg: RemoteLocaleString?,
    @Json(name = "completed_text")
    val completedText: RemoteLocaleString?,
    @Json(name = "completed_img")
    val completedImg: RemoteLocaleString?,
    @Json(name = "unclaimed_completed_text")
    val unclaimedCompletedText: RemoteLocaleString?,
    @Json(name = "unclaimed_completed_img")
    val unclaimedCompletedImg: RemoteLocaleString?,
    @Json(name = "date_end")
    val dateEnd: String?,
)
