/*
 * Follow request body: a token, the device id under "item" and the event id under
 * "sport_event_id", all required.
 */
package gr.dorberen.network_service.model.xtremepush

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FollowApiRequest(
    @Json(name = "apptoken") val appToken: String,
    @Json(name = "item") val deviceId: String,
    @Json(name = "sport_event_id") val eventId: String
)
