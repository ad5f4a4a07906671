/*
 * Builds the placed-bet event that the UI shows from a BetSlipModel. It walks every leg to make
 * selection rows and adds the amounts of placed single bets to running totals. It then walks the
 * multiple bets, adding one summary row and its amounts for each placed one, and it may record an
 * acca boost. The totals are kept as doubles and passed through moneyMapper into
 * BetSlipStateBuilder. Campaign texts are gathered into one persistent message list. toBetSlipRow
 * is the shared helper that turns one outcome into a plain row.
 */
package unnamed

import gr.dorberen.sportsbook.domain.model.betslip.AccaBoostItem
import gr.dorberen.sportsbook.domain.model.betslip.BetSlipModel
import gr.dorberen.sportsbook.domain.model.betslip.OutcomeModel
import kotlinx.collections.immutable.toPersistentList

/**
 * Maps an outcome to a plain bet slip row; a missing outcome gives empty texts.
 */
fun toBetSlipRow(outcome: OutcomeModel?): BetslipSelection =
    BetslipSelection(
        title = outcome?.title.orEmpty(),
        subtitle = getOutcomeDetails(outcome),
        bookmark = outcome?.marketName.orEmpty(),
    )

/**
 * Build the bet slip UI state from the domain [BetSlipModel].
 */
fun buildBetSlipState(
    betSlip: BetSlipModel,
    resources: AppSettings,
    eventIds: xO1<String, String>,
    includeNetWinnings: Boolean,
): BetPlacedEvent {
    // Rows are added in a fixed order: first one per leg in leg order, then one per placed
    // multiple bet in the order of multipleBets.
    val selections = mutableListOf<BetslipSelection>()

        // The totals start at zero, so a slip with no placed bets reports zero for every total.
        var totalNetWinnings = 0.0
        var totalStake = 0.0
        var totalTokenStake = 0.0
        var totalNetStake = 0.0
        // This counts bets, not legs. One single and no multiples gives 1, so isSingleBet is true;
        // two singles, or one single and one multiple, give 2, so it is false.
        val numberOfLegs = betSlip.singleBets.size + betSlip.multipleBets.size
        val isSingleBet = numberOfLegs == 1
        // The default item is kept unless a placed multiple bet qualifies at 169. If several
        // qualify, the last one processed sets the fields.
        var accaBoostItem = AccaBoostItem()
        betSlip.legs.forEach { leg ->
            if (leg.outcomes.size > 1) {
                // A leg with several outcomes is a system leg when its combinationRef is listed in
                // BetTypeCatalog.betTypes; any other such leg is shown as combined outcomes.
                val isSystem = BetTypeCatalog.betTypes.contains(leg.options.combinationRef)
                if (isSystem) {
                    // Refs that match no slip outcome are dropped, so sampleOutcome is the first
                    // outcome that resolves, or null if none do.
                    val legOutcomes = leg.outcomes.mapNotNull { selOutcome ->
                        betSlip.outcomes.find { it.id == selOutcome.outcomeRef }
                    }
                    // The description is given every outcome on the slip, not only this leg's
                    // resolved ones.
                    val betDetails = getLegDescription(
                        betSlipLeg = leg,
                        itemOutcomes = betSlip.outcomes,
                        eventList = resources.getResources(),
                    )
                    val sampleOutcome = legOutcomes.firstOrNull()
                    // A single bet belongs to this leg when its first legRef equals the leg's
                    // documentId; any later refs are not compared.
                    val singleLeg = betSlip.singleBets.find { it.legRefs.firstOrNull() == leg.documentId }
                    // A system leg with no placed single bet adds no row at all, even when the
                    // slip holds several bets.
                    if (singleLeg != null) {
                        if (singleLeg.status == BetStatus5.PLACED.status) {
                            selections.add(
                                BetslipSelection(
                                    title = betDetails,
                                    subtitle = getOutcomeDetails(sampleOutcome),
                                    bookmark = getCombinationName(
                                        combinationList = resources.getResources(),
                                        combination = leg.options.combinationRef,
                                    ).orEmpty(),
                                    outcome = singleLeg.decimal,
                                    stake = singleLeg.stake,
                                    tokenStake = singleLeg.tokenStake,
                                    netStake = singleLeg.netStake,
                                    potentialPayout = singleLeg.potentialPayoutValue,
                                )
                            )
                            // The payout is parsed with AmountFormatter.parseAmount, while the
                            // three stakes go through AmountParser.parse.
                            totalNetWinnings += AmountFormatter.parseAmount(singleLeg.potentialPayoutValue)
                            totalStake += AmountParser.parse(singleLeg.stake)
                            totalTokenStake += AmountParser.parse(singleLeg.tokenStake)
                            totalNetStake += AmountParser.parse(singleLeg.netStake)
                        }
                    }
                } else {
                    // Unresolved refs stay as nulls here, so the list has one entry per leg
                    // outcome. toBetSlipRow turns a null into a row with empty texts.
                    val combinedOutcomes = leg.outcomes.map { it.outcomeRef }
                        .map { legOutcomeId ->
                            betSlip.outcomes.find { legOutcomeId == it.id }
                        }

                    val singleLeg = betSlip.singleBets.find { it.legRefs.firstOrNull() == leg.documentId }
                    if (singleLeg != null) {
                        if (singleLeg.status == BetStatus5.PLACED.status) {
                            val bookmark = resources.getString(R.string.combined_outcomes_title)
                            // The subtitle is the first outcome's name, or empty if that first ref
                            // did not resolve.
                            val betDetails = combinedOutcomes.firstOrNull()?.name.orEmpty()
                            val total = singleLeg.decimal
                            val outcomes = combinedOutcomes.map { toBetSlipRow(it) }
                            selections.add(
                                BetslipSelection(
                                    title = bookmark,
                                    subtitle = betDetails,
                                    outcome = total,
                                    outcomes = outcomes,
                                    hasExpanded = true,
                                    stake = singleLeg.stake,
                                    tokenStake = singleLeg.tokenStake,
                                    netStake = singleLeg.netStake,
                                    potentialPayout = singleLeg.potentialPayoutValue,
                                )
                            )
                            totalNetWinnings += AmountFormatter.parseAmount(singleLeg.potentialPayoutValue)
                            totalStake += AmountParser.parse(singleLeg.stake)
                            totalTokenStake += AmountParser.parse(singleLeg.tokenStake)
                            totalNetStake += AmountParser.parse(singleLeg.netStake)
                        }
                    } else if (!isSingleBet) {
                        val bookmark = resources.getString(R.string.combined_outcomes_title)
                        val betDetails = combinedOutcomes.firstOrNull()?.name.orEmpty()
                        // The odds come only from the first price of the first outcome, or are
                        // empty if either one is missing.
                        val total = combinedOutcomes.firstOrNull()?.prices?.firstOrNull()?.decimal.orEmpty()
                        val outcomes = combinedOutcomes.map { toBetSlipRow(it) }
                        selections.add(
                            BetslipSelection(
                                title = bookmark,
                                subtitle = betDetails,
                                outcome = total,
                                outcomes = outcomes,
                                hasExpanded = true,
                                isBanker = leg.options.banker,
                            )
                        )
                    }
                }
            } else {
                // The outcome is the slip outcome matching the leg's first ref. It is null when
                // nothing matches, and getOutcomeDetails and the row then get null.
                val outcome = betSlip.outcomes.find { it.id == leg.outcomes.firstOrNull()?.outcomeRef }

                val singleLeg = betSlip.singleBets.find { it.legRefs.firstOrNull() == leg.documentId }
                if (singleLeg != null) {
                    if (singleLeg.status == BetStatus5.PLACED.status) {
                        selections.add(
                            BetslipSelection(
                                title = getSelectionName(
                                    eventResources = resources.getResources(),
                                    outcome = outcome,
                                ),
                                subtitle = getOutcomeDetails(outcome),
                                bookmark = outcome?.marketName.orEmpty(),
                                outcome = singleLeg.decimal,
                                stake = AmountFormatter.formatAmount(singleLeg.stake),
                                tokenStake = singleLeg.tokenStake,
                                netStake = singleLeg.netStake,
                                potentialPayout = singleLeg.potentialPayoutValue,
                            )
                        )
                        totalNetWinnings += AmountFormatter.parseAmount(singleLeg.potentialPayoutValue)
                        totalStake += AmountParser.parse(singleLeg.stake)
                        totalTokenStake += AmountParser.parse(singleLeg.tokenStake)
                        totalNetStake += AmountParser.parse(singleLeg.netStake)
                    }
                } else if (!isSingleBet) {
                    selections.add(
                        toBetSlipRow(outcome).apply {
                            // An outcome with no price shows "0.00"; otherwise the first price's
                            // decimal is passed through AmountFormatter.formatDecimal.
                            this.outcome = outcome?.prices?.firstOrNull()?.decimal
                                ?.let { AmountFormatter.formatDecimal(it) } ?: "0.00"
                            isBanker = leg.options.banker
                        }
                    )
                }
            }
        }

        // Only placed multiple bets add a row or change the totals and the acca boost.
        betSlip.multipleBets.forEach { multipleBet ->
            if (multipleBet.status == BetStatus5.PLACED.status) {
                // For each legRef, this finds the leg's outcome refs, or null if no leg matches,
                // and keeps the slip outcomes whose id is among them. A missing leg gives an empty
                // group. Inside a group, outcomes follow the order of betSlip.outcomes, not the
                // leg's order.
                val legOutcomes = multipleBet.legRefs.map { multipleLegRef ->
                    val betSlipLeg = betSlip.legs.find { it.documentId == multipleLegRef }
                    betSlipLeg?.outcomes?.map { it.outcomeRef }
                }.map { legRef ->
                    betSlip.outcomes.filter { legRef?.contains(it.id) == true }
                }

                // A boost is recorded only for a one-line bet whose monetary and percentage
                // receipt strings are both non-empty.
                if (multipleBet.lines == 1 && multipleBet.accaBoostMonetaryValueReceipt.isNotEmpty() && multipleBet.accaBoostPercentageReceipt.isNotEmpty()) {
                    accaBoostItem = accaBoostItem.copy(
                        enabled = true,
                        percentage = AmountFormatter.toPercentage(multipleBet.accaBoostPercentageReceipt),
                        monetaryValue = multipleBet.accaBoostMonetaryValueReceipt,
                    )
                }

                // Child rows are built only when the slip holds exactly one bet; otherwise the
                // summary row has no children.
                val outcomes = if (isSingleBet) {
                    legOutcomes.map { matchOutcomes ->
                        val result = matchOutcomes.firstOrNull()
                        // An empty group maps to null, and filterNotNull at 222 removes it.
                        result?.let {
                            val itemPrice = result.prices.firstOrNull()
                            val price = itemPrice?.decimal.orEmpty()

                            // The banker flag comes from the first leg holding this outcome, and
                            // is false when no leg holds it.
                            val isBanker = betSlip.legs.find { leg ->
                                leg.outcomes.any {  it.outcomeRef == result.id  }
                            }?.options?.banker == true

                            // A group with several outcomes becomes an expandable combined row
                            // priced by the first outcome; a group with one outcome becomes a
                            // plain row.
                            if (matchOutcomes.size > 1) {
                                val bookmark = resources.getString(R.string.combined_outcomes_title)
                                val betDetails = result.name
                                val combinedOutcomes = matchOutcomes.map { toBetSlipRow(it) }
                                BetslipSelection(
                                    title = bookmark,
                                    subtitle = betDetails,
                                    outcome = price,
                                    outcomes = combinedOutcomes,
                                    hasExpanded = true,
                                    isBanker = isBanker,
                                )
                            } else {
                                toBetSlipRow(result).apply {
                                    outcome = price
                                    this.isBanker = isBanker
                                }
                            }
                        }
                    }
                } else {
                    emptyList()
                }

                // Title examples: with one bet, text "Treble" and decimal "6.00" give "Treble @
                // 6.00"; otherwise 4 lines give "Treble x 4"; a single line gives just "Treble".
                selections.add(
                    BetslipSelection(
                        title = if (isSingleBet) {
                            "${multipleBet.text} @ ${multipleBet.decimal}"
                        } else if (multipleBet.lines > 1) {
                            "${multipleBet.text} x ${multipleBet.lines}"
                        } else {
                            multipleBet.text
                        },
                        outcome = multipleBet.decimal,
                        outcomes = outcomes.filterNotNull(),
                        isExpanded = false,
                        stake = AmountFormatter.formatAmount(multipleBet.stake),
                        tokenStake =  AmountFormatter.formatAmount(multipleBet.tokenStake),
                        netStake =  AmountFormatter.formatAmount(multipleBet.netStake),
                        potentialPayout = multipleBet.potentialPayoutValue,
                        lines = multipleBet.lines,
                        expectedAccaBoostPayout = multipleBet.accaBoostPotentialReturnValue,
                        expectedAccaBoostCampaigns = multipleBet.accaBoostQualifiedCampaigns,
                    )
                )
                totalNetWinnings += AmountFormatter.parseAmount(multipleBet.potentialPayoutValue)
                // Only the stake is multiplied by lines, so 0.50 over 4 lines adds 2.00; the
                // payout, token and net stakes are added as given.
                totalStake += AmountParser.parse(multipleBet.stake) * multipleBet.lines
                totalTokenStake += AmountParser.parse(multipleBet.tokenStake)
                totalNetStake += AmountParser.parse(multipleBet.netStake)
            }
        }

    // The slip-level summary, net winnings and system texts are copied from potentialPayoutValues,
    // while the four totals come from the loops above.
    return BetPlacedEvent(
            betId = betSlip.betId,
            isSingleBet = isSingleBet,
            selections = selections,
            eventIds = eventIds,
            state = BetSlipStateBuilder(
                selectionSummary = betSlip.potentialPayoutValues.selectionSummary.orEmpty(),
                netWinnings = betSlip.potentialPayoutValues.netWinnings.orEmpty(),
                netWinningsSystem = betSlip.potentialPayoutValues.netWinningsSystem,
                totalNetWinnings = totalNetWinnings.moneyMapper(),
                totalStake = totalStake.moneyMapper(),
                totalTokenStake = totalTokenStake.moneyMapper(),
                totalNetStake = totalNetStake.moneyMapper(),
                hasStatusResultLock = includeNetWinnings,
                accaBoostAmount = accaBoostItem
            ),
            accaBoostMessages = buildList {
             // Messages come in this order: qualified campaigns as given, then each acca boost
             // campaign prefixed with the acca boost label.
             addAll(betSlip.qualifiedCampaigns)
             addAll(betSlip.accaBoostQualifiedCampaigns.map {
                 "${resources.getString(R.string.acca_boost_label)}: $it"
             })
             // The result lock message is added at most once, and only when at least one row
             // reports isResultLockQualified.
             if (selections.isNotEmpty() && selections.any { it.isResultLockQualified() }) {
                 add(resources.getString(R.string.result_lock_message))
             }
         }.toPersistentList(),
        )
}
