/*
 * Models one outcome read from JSON: identifiers, ordering, display and status flags, its prices
 * and an optional score.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * prices is the only non-nullable property, so its adapter throws when that key is null or absent.
 */
@JsonClass(generateAdapter = true)
data class Outcome(
    @Json(name = "id")
    val id: String?,
    @Json(name = "displayOrder")
    val displayOrder: Int?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "prices")
    val prices: List<Price>,
    @Json(name = "outcomeScore")
    val outComeScore: OutcomeScore?,
    @Json(name = "subType")
    val subType: String?,
    @Json(name = "type")
    val type: String?,
    @Json(name = "status")
    val status: String?,
    @Json(name = "boosted")
    val boosted: Boolean?,
    @Json(name = "runnerNumber")
    val runnerNumber: Int?,
    @Json(name = "displayed")
    val displayed: Boolean?,
)
