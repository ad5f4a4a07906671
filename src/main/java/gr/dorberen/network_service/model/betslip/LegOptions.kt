/*
 * Holds the choices made for a leg: banker and multiples flags, prices, a win/place value,
 * handicaps and a combination reference. Every field defaults to null, so any key may be absent
 * from the JSON.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import gr.dorberen.network_service.model.reusable.Handicap

@JsonClass(generateAdapter = true)
data class LegOptions(
        @Json(name = "banker") val banker: Boolean? = null,
        @Json(name = "inMultiples") val inMultiples: Boolean? = null,
        @Json(name = "prices") val prices: List<BetSlipPrice>? = null,
        @Json(name = "winPlace") val winPlace: String? = null,
        @Json(name = "handicaps") val handicaps: List<Handicap>? = null,
        @Json(name = "combinationRef") val combinationRef: String? = null
)
