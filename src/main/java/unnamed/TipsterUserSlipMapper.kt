/*
 * Turns the backend's shared slips into TipsterUserSlip values, one for each remote entry and in
 * the same order. Each nested slip is rebuilt bet by bet and outcome by outcome. A null slip, bet
 * list or outcome list stays null instead of becoming empty.
 */
package unnamed

import gr.dorberen.store.data.tipster.model.slip.RemoteTipsterBet
import gr.dorberen.store.data.tipster.model.slip.RemoteTipsterBetOutcome
import gr.dorberen.store.data.tipster.model.slip.RemoteTipsterUserSlip

/** Maps the slips tipsters shared, as the backend sends them, to [TipsterUserSlip]s; a leg's icon is its sport's English name. */
class TipsterUserSlipMapper {

    /** A null list gives an empty one. */
    fun toSlips(slips: List<RemoteTipsterUserSlip>?): List<TipsterUserSlip> = slips?.map { userSlip ->
        TipsterUserSlip(
            slip = userSlip.slip?.let { TipsterSlip(id = it.id, bets = it.bets?.map(::toBet)) },
            avatarId = userSlip.avatar,
            loyaltyId = userSlip.loyaltyId,
            time = userSlip.time,
            nickname = userSlip.nickname,
            favoritesCount = userSlip.likes
        )
    } ?: emptyList()

    /**
     * Occurrences is always set to null here. The id, odds and type are copied unchanged.
     */
    private fun toBet(bet: RemoteTipsterBet) = TipsterBet(
        id = bet.id,
        odds = bet.odds,
        type = bet.type,
        occurrences = null,
        outcomes = bet.outcomes?.map(::toOutcome)
    )

    /**
     * Each localized name field becomes its localized text, or null when absent. categoryRef is
     * read twice: once localized for categoryRef and once in English for iconKey.
     */
    fun toOutcome(outcome: RemoteTipsterBetOutcome) = TipsterBetOutcome(
        outcomeRef = outcome.outcomeRef,
        outcomeName = outcome.outcomeName?.localized,
        marketName = outcome.marketName?.localized,
        eventName = outcome.eventName?.localized,
        eventTypeName = outcome.eventTypeName?.localized,
        className = outcome.className?.localized,
        categoryRef = outcome.categoryRef?.localized,
        eventRef = outcome.eventRef,
        iconKey = outcome.categoryRef?.en,
        eventStartTime = outcome.eventStartTime
    )
}
