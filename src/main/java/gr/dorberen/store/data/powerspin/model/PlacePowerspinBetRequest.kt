/*
 * Request body for placing a Powerspin bet, serialized by Moshi. gameType defaults to the
 * Powerspin game name and promotionInfo is optional.
 */
package gr.dorberen.store.data.powerspin.model

import com.squareup.moshi.JsonClass

import gr.dorberen.store.data.betting.model.PromotionInfo
import gr.dorberen.store.domain.game.OpapGame

import unnamed.BetPlacementResult

@JsonClass(generateAdapter = true)
data class PlacePowerspinBetRequest(
    val retailerId: Int,
    val isecure: List<Long>,
    val gameType: String = OpapGame.POWERSPIN.gameName,
    val wager: PowerspinWager,
    val promotionInfo: PromotionInfo? = null
) : BetPlacementResult
