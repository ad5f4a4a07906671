/*
 * Request body listing legs, bets and outcomes, each a nullable list of betslip types, serialized
 * under JSON keys that match the property names.
 */
package gr.dorberen.network_service.model.potentialpayouts.taxation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.network_service.model.betslip.Leg
import gr.dorberen.network_service.model.betslip.Outcome
import gr.dorberen.network_service.model.betslip.reusable.Bet

@JsonClass(generateAdapter = true)
data class TaxationApiRequest (
    @Json(name = "legs")
    val legs: List<Leg>?,
    @Json(name = "bets")
    val bets: List<Bet>?,
    @Json(name = "outcomes")
    val outcomes: List<Outcome>?
)
