/*
 * Request body for a bet slip, holding mutable, nullable lists of legs and bets sent under the
 * keys "legs" and "bets".
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.network_service.model.betslip.reusable.Bet

@JsonClass(generateAdapter = true)
data class BetSlipApiRequest(
	@Json(name = "legs")
	var legs: List<Leg>?,
	@Json(name = "bets")
	var bets: List<Bet>?
)
