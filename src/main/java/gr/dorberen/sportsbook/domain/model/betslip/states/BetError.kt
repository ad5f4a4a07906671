/*
 * Describes one bet error with its bet, leg and outcome references and related prices;
 * isKnownErrorId checks errorId against BetErrorType's known ids.
 */
package gr.dorberen.sportsbook.domain.model.betslip.states

import com.squareup.moshi.JsonClass
import gr.dorberen.sportsbook.domain.model.betslip.BetSlipPriceModel
import unnamed.BetErrorType

@JsonClass(generateAdapter = true)
data class BetError(
    val errorId: String,
    val betRef: String,
    val legRef: String,
    val outcomeRef: String,
    val prices: List<BetSlipPriceModel>,
) {

    val isKnownErrorId: Boolean
        get() = BetErrorType.knownErrorIds.contains(errorId)
}
