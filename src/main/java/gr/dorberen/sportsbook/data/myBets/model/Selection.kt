/*
 * Holds one bet selection's competition, event, market, outcome and price; every field is
 * nullable, so absent JSON keys simply become null.
 */
package gr.dorberen.sportsbook.data.myBets.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Selection(
    @Json(name = "competition")
    val competition: String?,
    @Json(name = "event")
    val event: String?,
    @Json(name = "market")
    val market: String?,
    @Json(name = "outcome")
    val outcome: String?,
    @Json(name = "price")
    val price: Double?,
)
