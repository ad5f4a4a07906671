/*
 * Request body for placing a Eurojackpot bet; gameType defaults to the Eurojackpot game name, and
 * only promotionInfo may be null.
 */
package gr.dorberen.store.data.eurojackpot.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.betting.model.PromotionInfo
import gr.dorberen.store.domain.game.OpapGame
import unnamed.BetPlacementResult

@JsonClass(generateAdapter = true)
data class PlaceEurojackpotBetRequest(
    val retailerId: Int,
    val isecure: List<Long>,
    val gameType: String = OpapGame.EUROJACKPOT.gameName,
    val wager: EurojackpotWager,
    val promotionInfo: PromotionInfo?
) : BetPlacementResult
