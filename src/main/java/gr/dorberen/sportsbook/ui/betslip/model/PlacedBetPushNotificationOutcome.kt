/*
 * Holds the identifiers of one bet outcome inside a placed-bet push notification. Every field is a
 * nullable String mapped to the JSON name of the same spelling.
 */
package gr.dorberen.sportsbook.ui.betslip.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlacedBetPushNotificationOutcome (
    @Json(name = "categoryId")
    val categoryId: String?,

    @Json(name = "classId")
    val classId: String?,

    @Json(name = "typeId")
    val typeId: String?,

    @Json(name = "eventId")
    val eventId: String?,

    @Json(name = "marketId")
    val marketId: String?,

    @Json(name = "eventStartDate")
    val eventStartDate: String?,


)
