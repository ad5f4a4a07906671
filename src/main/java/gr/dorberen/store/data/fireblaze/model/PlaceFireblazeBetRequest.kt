/*
 * Bundles a retailer id, the isecure values, any BetSlip as the wager and optional promotion info;
 * gameType defaults to the FIREBLAZE entry's gameName when omitted.
 */
package gr.dorberen.store.data.fireblaze.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.betting.model.PromotionInfo
import gr.dorberen.store.domain.game.OpapGame
import unnamed.BetPlacementResult
import unnamed.BetSlip

@JsonClass(generateAdapter = true)
public data class PlaceFireblazeBetRequest(
    val retailerId: Int,
    val isecure: List<Long>,
    val gameType : String = OpapGame.FIREBLAZE.gameName,
    val wager: BetSlip,
    val promotionInfo : PromotionInfo?
) : BetPlacementResult
