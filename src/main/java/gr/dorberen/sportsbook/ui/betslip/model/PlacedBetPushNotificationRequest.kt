/*
 * Describes the JSON body of a placed-bet push notification. Ticket, stake, sport, freebets and
 * the tipster flag are required, while outcomes may be null. Source becomes "BET_PLACED" whenever
 * the constructor is called without it.
 */
package gr.dorberen.sportsbook.ui.betslip.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlacedBetPushNotificationRequest (
    @Json(name = "ticketId")
    val ticketId: String,

    @Json(name = "stake")
    val stake: Double,

    @Json(name = "sport")
    val sport: String,

    @Json(name = "source")
    val source: String = "BET_PLACED",

    @Json(name = "freebets")
    val freebets: Float,

    @Json(name = "isTipster")
    val isTipster: Boolean,

    @Json(name = "outcomes")
    val outcomes: List<PlacedBetPushNotificationOutcome>?,
) {
    companion object
}
