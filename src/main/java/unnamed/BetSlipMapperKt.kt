/*
 * Turns a bet slip model into display rows plus a result object, and works out the offer state
 * when the caller gives none. Each leg that has a matching single bet becomes one row: a plain
 * outcome row, or a system combination row when the leg has several outcomes. Each multiple bet
 * then adds one row that lists its leg groups. Every row prefers counter-offer values from
 * offerLegs and offerBets and keeps the placed values as old ones. Two running totals gather
 * payout and stake across all rows, and toBetSlipUi calls resolveSlipState only when the state it
 * is given is UNKNOWN.
 */
package unnamed

import gr.dorberen.sportsbook.domain.model.betslip.BetSlipModel
import gr.dorberen.sportsbook.domain.model.betslip.PotentialPayout

/**
 * Checks are made in order and the first match wins. Declined or failed gives CANCELLED, a
 * processed referral gives one of the PROCESSED states, placed states with a cancelled bet give
 * CANCELLED, and anything else gives UNKNOWN.
 */
fun resolveSlipState(betSlipModel: BetSlipModel): OfferStatus {
    val status = betSlipModel.status
    if (status == BetStatus5.DECLINED.status || status == BetStatus5.FAILED.status) {
        return OfferStatus.CANCELLED
    }
    if (status == BetStatus5.REFERRAL_PROCESSED.status) {
        if (betSlipModel.offerLegs.isEmpty()) {
            // With no offered legs, two or more offered bets give PROCESSED_MAX_STAKE and zero or
            // one gives PROCESSED_LOWER_STAKE. Any offered leg gives PROCESSED_LOWER_ODDS,
            // whatever the bet count.
            if (betSlipModel.offerBets.size > 1) {
                return OfferStatus.PROCESSED_MAX_STAKE
            }
            return OfferStatus.PROCESSED_LOWER_STAKE
        }
        return OfferStatus.PROCESSED_LOWER_ODDS
    }
    // A partially placed or referral-placed slip is CANCELLED only if it has cancelled bets;
    // otherwise it falls through to UNKNOWN.
    if ((status == BetStatus5.PARTIALLY_PLACED.status || status == BetStatus5.REFERRAL_PLACED.status) &&
        betSlipModel.hasCancelledBets()
    ) {
        return OfferStatus.CANCELLED
    }
    return OfferStatus.UNKNOWN
}

// Maps the bet slip to its UI result: where an offer exists, the offered odds, stake and payout are shown
// and the placed odds and stake are kept as the old values.
fun BetSlipModel.toBetSlipUi(resources: StringResources, overAskState: OfferStatus): BetSlipResult {
    val rows = ArrayList<BetSlipRow>()

    // retPayout sums payouts, while returns sums stakes; multiples count their stake once per
    // line.
    var retPayout = 0.0
    var returns = 0.0

    legs.forEach { leg ->

        var oldBetDocumentId = ""
        // The offered leg and offered bet are found through originalDocumentRef pointing back at
        // the placed leg or bet. The single bet is the one whose first leg ref is this leg.
        val offerLeg = offerLegs.firstOrNull { leg.documentId == it.originalDocumentRef }
        val betModel = singleBets.firstOrNull { leg.documentId == it.legRefs.firstOrNull() }
        val offerBetModel = offerBets.firstOrNull { betModel?.documentId == it.originalDocumentRef }

        // Zero or one outcome gives a plain outcome row; more outcomes give a system combination
        // row. In both branches, a leg without a matching single bet adds no row and nothing to
        // the totals.
        if (leg.outcomes.count() <= 1) {
            val outcome = outcomes.firstOrNull { leg.outcomes.firstOrNull()?.outcomeRef == it.id }

            betModel?.let {
                val offeredOddsValue = offerLeg?.options?.prices?.firstOrNull()?.decimal
                val offeredStakeValue = offerBetModel?.stake
                val offeredPotentialPayout = PotentialPayout(
                    winPlaceOverrideRef = "WIN",
                    type = "ACTUAL",
                    value = offerBetModel?.potentialPayoutValue
                )

                // The offered payout replaces the placed one in the total whenever an offer bet
                // exists, and the same goes for the stake below.
                retPayout += if (offerBetModel != null) offerBetModel.potentialPayoutValue.parseAmount()
                else it.potentialPayoutValue.parseAmount()

                returns += (if (offerBetModel != null) offerBetModel.stake else it.stake).parseStake()

                // The old stake is shown only when an offered stake exists and differs as a raw
                // string from the placed stake; otherwise it stays empty.
                val oldStake = if (offeredStakeValue != null && it.stake != offeredStakeValue)
                    it.stake.formatAmount() else ""
                // Any offered odds mark the placed odds as old, even when both values are equal.
                val oldDecimal = if (offeredOddsValue != null) it.decimal else ""

                // This is empty when there is no offer bet, so a row without an offer carries no
                // link to an earlier document.
                oldBetDocumentId = offerBetModel?.originalDocumentRef.orEmpty()

                rows.add(
                    outcome.toBetSlipRow().apply {
                        decimal = offeredOddsValue ?: it.decimal
                        stake = offeredStakeValue ?: it.stake.formatAmount()
                        returnValue = (offerBetModel?.potentialPayoutValue
                            ?: it.potentialPayoutValue).formatAmount()
                        this.oldStake = oldStake
                        this.oldDecimal = oldDecimal
                        this.oldBetDocumentId = oldBetDocumentId
                        potentialPayoutModel = offeredPotentialPayout
                    }
                )
            }
        } else {
            val outcomeRefs = leg.outcomes.map { it.outcomeRef }
            // The order of outcomeRefs is kept; refs with no matching outcome become null entries,
            // which toBetSlipRow is then called on.
            val outcomesWithMarket = outcomeRefs.map { outcomeRef -> outcomes.firstOrNull{ outcomeRef == it.id} }

            betModel?.let {
                val offeredOddsValue = offerLeg?.options?.prices?.firstOrNull()?.decimal
                val offeredStakeValue = offerBetModel?.stake
                val offeredPotentialPayout = PotentialPayout(
                    winPlaceOverrideRef = "WIN",
                    type = "ACTUAL",
                    value = offerBetModel?.potentialPayoutValue
                )

                retPayout += if (offerBetModel != null) offerBetModel.potentialPayoutValue.parseAmount()
                else it.potentialPayoutValue.parseAmount()

                returns += (if (offerBetModel != null) offerBetModel.stake else it.stake).parseStake()

                val oldStake = if (offeredStakeValue != null && it.stake != offeredStakeValue)
                    it.stake.formatAmount() else ""
                val oldDecimal = if (offeredOddsValue != null) it.decimal else ""

                rows.add(
                    BetSlipRow(
                        eventName = resources.getString(R.string.sports_bet_slip_system_combination),
                        teamHome = outcomesWithMarket.firstOrNull()?.eventName.orEmpty(),
                        decimal = offeredOddsValue ?: it.decimal,
                        stake = offeredStakeValue ?: it.stake.formatAmount(),
                        returnValue = (offerBetModel?.potentialPayoutValue ?: it.potentialPayoutValue).formatAmount(),
                        ticketItems = outcomesWithMarket.map { outcomeModel -> outcomeModel.toBetSlipRow() },
                        isSystem = true,
                        oldStake = oldStake,
                        oldDecimal = oldDecimal,
                        potentialPayoutModel = offeredPotentialPayout,
                        oldBetDocumentId = offerBetModel?.originalDocumentRef.orEmpty()
                    )
                )
            }
        }
    }

    multipleBets.forEach { multiple ->
        val linesMap = HashMap<List<String>, Int>()
        // linesMap gets its single entry only for an OFFERED multiple with at least one leg ref;
        // otherwise the row receives an empty map.
        val offeredLineRefs: List<String>? = multiple.legRefs.takeIf { multiple.status == "OFFERED" }
        if (!offeredLineRefs.isNullOrEmpty()) {
            linesMap[multiple.legRefs] = multiple.lines
        }

        // Each leg ref becomes that leg's outcome refs, or null when no leg has that document id.
        val legRefs = multiple.legRefs.map { leg ->
            val legModel = legs.firstOrNull { leg == it.documentId }

            val outcomeRefs = legModel?.outcomes?.map { it.outcomeRef}
            outcomeRefs
        }
        // The lambda parameter shadows the outcomes property, so the labelled receiver is needed.
        // A null group filters to an empty list, which mapNotNull later drops.
        val outcomeRefs = legRefs.map { outcomes ->
            this@toBetSlipUi.outcomes.filter { outcome ->
                outcomes != null && outcomes.contains(outcome.id)
            }
        }

        val offerBetModel = offerBets.firstOrNull { multiple.documentId == it.originalDocumentRef }
        val offeredStakeValue = offerBetModel?.stake
        val offeredOddsValue = offerBetModel?.potentialPayoutValue
        val offeredPotentialPayout = PotentialPayout(
            winPlaceOverrideRef = "WIN",
            type = "ACTUAL",
            value = offeredOddsValue
        )

        retPayout += (if (offerBetModel != null) offerBetModel.potentialPayoutValue
        else multiple.potentialPayoutValue).parseAmount()
        // The stake counts once per line; for example, a stake parsing to 2.0 on 3 lines adds 6.0.
        returns += (if (offerBetModel != null) offerBetModel.stake else multiple.stake).parseStake() * multiple.lines

        rows.add(
            BetSlipRow(
                eventName = multiple.text,
                decimal = multiple.decimal,
                stake = offeredStakeValue ?: multiple.stake.formatAmount(),
                returnValue = (offeredOddsValue ?: multiple.potentialPayoutValue).formatAmount(),
                // A group with one outcome shows it with its leg's offered odds; a larger group is a combination.
                ticketItems = outcomeRefs.mapNotNull { outcomes ->
                    val firstOutcome = outcomes.firstOrNull()
                    if (firstOutcome != null) {
                        if (outcomes.size <= 1) {
                            // The leg is found by outcome id so that its offered odds can replace
                            // the outcome's own first price.
                            val legModel = legs.firstOrNull { leg ->
                                leg.outcomes.any { it.outcomeRef == firstOutcome.id }
                            }
                            val offerLeg = offerLegs.firstOrNull { legModel?.documentId == it.originalDocumentRef }
                            val offeredLegOdds = offerLeg?.options?.prices?.firstOrNull()?.decimal
                            firstOutcome.toBetSlipRow().apply {
                                // This falls back to the outcome's first price, then to an empty
                                // string when it has no prices.
                                decimal = offeredLegOdds ?: (firstOutcome.prices.firstOrNull()?.decimal ?: "")
                                oldDecimal = if (offeredLegOdds != null)
                                    firstOutcome.prices.firstOrNull()?.decimal ?: "" else ""
                            }
                        } else {
                            BetSlipRow(
                                eventName = resources.getString(R.string.sports_bet_slip_system_combination),
                                teamHome = firstOutcome.eventName,
                                decimal = firstOutcome.prices.firstOrNull()?.decimal ?: "",
                                ticketItems = outcomes.map { outcomeModel -> outcomeModel.toBetSlipRow() },
                                isSystem = true,
                            )
                        }
                    } else {
                        null
                    }
                },
                isExpanded = false,
                lines = multiple.lines,
                oldStake = if (offeredStakeValue != null && multiple.stake != offeredStakeValue)
                    multiple.stake.formatAmount() else "",
                oldBetDocumentId = offerBetModel?.originalDocumentRef.orEmpty(),
                linesRefs = linesMap,
                potentialPayoutModel = offeredPotentialPayout,
            )
        )
    }

    // Both totals go through toDecimalText and then toAmountText, so an empty slip still reports a
    // formatted 0.0.
    return BetSlipResult(
        betId = betId,
        offerExpiryPeriod = offerExpiryPeriod,
        overAskState = if (overAskState == OfferStatus.UNKNOWN) resolveSlipState(this) else overAskState,
        selections = rows,
        typeFlag = (status == BetStatus5.PARTIALLY_PLACED.status ||
                status == BetStatus5.REFERRAL_PLACED.status),
        potentialPayout = retPayout.toDecimalText().toAmountText(),
        returns = returns.toDecimalText().toAmountText(),
    )
}
