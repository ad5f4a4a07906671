/*
 * Groups two nullable lists decoded from one JSON object: user slips under slips and hot bets
 * under outcomes.
 */
package gr.dorberen.store.data.tipster.model.favorites

import com.squareup.moshi.JsonClass

import gr.dorberen.store.data.tipster.model.hotbet.RemoteTipsterHotBet
import gr.dorberen.store.data.tipster.model.slip.RemoteTipsterUserSlip

@JsonClass(generateAdapter = true)
class RemoteTipsterFavoritesResponse(
    val slips: List<RemoteTipsterUserSlip>?,
    val outcomes: List<RemoteTipsterHotBet>?,
)
