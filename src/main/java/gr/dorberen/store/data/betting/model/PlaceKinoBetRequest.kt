/*
 * Describes a Kino bet request body for a retailer, serialized by a generated Moshi adapter, with
 * gameType defaulting to the KINO game name.
 */
package gr.dorberen.store.data.betting.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.domain.game.OpapGame
import unnamed.BetPlacementResult

@JsonClass(generateAdapter = true)
data class PlaceKinoBetRequest(
    val retailerId: Int,
    val isecure: List<Long>,
    val gameType: String = OpapGame.KINO.gameName,
    val wager: KinoWager,
    val promotionInfo: PromotionInfo?
) : BetPlacementResult
