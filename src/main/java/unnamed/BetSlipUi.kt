/*
 * Validates bet-slip stakes and free bets, and turns a BetSlipModel into the BetSlipState the UI
 * renders. buildBetSlipState walks the model's single bets and makes each one a single item or a
 * combination item, depending on how many outcomes its leg has and on its combination ref. It then
 * builds one item per multiple bet, optionally with an acca boost, and finally puts the stake
 * being edited back onto the matching new item. The validation extensions read each item's
 * betMultiplier string, parse it as money and compare it with a minimum stake; strings
 * MoneyFormatter rejects are never flagged by the stake checks. The free-bet helpers read the
 * selected token from each item's freeBets state.
 */
package unnamed

import android.content.res.Resources
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import gr.dorberen.sportsbook.domain.model.betslip.AccaBoostItem
import gr.dorberen.sportsbook.domain.model.betslip.BetModel
import gr.dorberen.sportsbook.domain.model.betslip.BetSlipModel
import gr.dorberen.sportsbook.domain.model.betslip.FreeBetToken
import gr.dorberen.sportsbook.domain.model.betslip.LegModel
import gr.dorberen.sportsbook.domain.model.betslip.OutcomeModel
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toPersistentList

/**
 * A combination stake is valid only when it is an exact multiple of minStake; e.g. with minStake
 * 0.5, "1.50" passes and "1.30" fails.
 */
fun CombinationBetUiItem.isCombinationStakeValid(minStake: Double): Boolean =
    betMultiplier.isStakeMultipleOf(minStake)

/**
 * Input that MoneyFormatter rejects returns true, so only parseable amounts can fail; otherwise
 * the Double remainder must be exactly 0.0, e.g. 2.0 % 0.5 is 0.0 and passes.
 */
fun String.isStakeMultipleOf(minStake: Double): Boolean =
    if (!MoneyFormatter.isValid(this)) true
    else (this.parseMonetaryAmount() % minStake) == 0.0

/**
 * True when the leg's documentId appears in nonCombinableLegGroups; buildBetSlipState passes the
 * result on as isBetWithBankers and folds it into isAnyBetWithBanker.
 */
fun BetSlipModel.containsLeg(leg: LegModel): Boolean = nonCombinableLegGroups.contains(
    leg.documentId
)

/**
 * Non-retail slips skip the check entirely. For retail, a stake fails only if it is at least
 * minStake and not a multiple of it, so stakes below the minimum are left to hasStakeBelowMinimum;
 * e.g. with minStake 0.5, "0.30" passes here and "1.30" fails.
 */
fun BetSlipState.areAllStakesValid(minStake: Double, isRetail: Boolean): Boolean {
    if (!isRetail) return true
    // The summary row is checked with the same rule, and a null summary passes.
    return multipleBets.none { it.betMultiplier.isStakeAtLeast(minStake) && !it.betMultiplier.isStakeMultipleOf(minStake) }
            && singleBets.none { it.betMultiplier.isStakeAtLeast(minStake) && !it.betMultiplier.isStakeMultipleOf(minStake) }
            && matchAccaBets.none { it.betMultiplier.isStakeAtLeast(minStake) && !it.betMultiplier.isStakeMultipleOf(minStake) }
            &&
            (summary == null || !summary.betMultiplier.isStakeAtLeast(minStake) || summary.betMultiplier.isStakeMultipleOf(minStake))
}

/**
 * Stake times lines must cover the selected free bet's value; with no token selected the value is
 * "0.00", so any stake at or above minStake passes. E.g. a stake of 0.50 over 4 lines makes 2.00,
 * enough for a 2.00 token.
 */
fun MultipleBetUiItem.isMultipleFreeBetValid(minStake: Double): Boolean {
    // A stake below minStake fails before free bets are looked at; unparseable stakes get past
    // this step because isStakeAtLeast returns true for them.
    if (!betMultiplier.isStakeAtLeast(minStake)) return false

    return (betMultiplier.parseMonetaryAmount() * lines) >=
            (freeBets.value.firstOrNull { it.selected }?.value ?: "0.00").parseMonetaryAmount()
}

/**
 * Same as the multiple check but without lines: the single stake on its own must reach the
 * selected token's value.
 */
fun SingleBetUiItem.isSingleFreeBetValid(minStake: Double): Boolean {
    if (!betMultiplier.isStakeAtLeast(minStake)) return false

    return betMultiplier.parseMonetaryAmount() >=
            (freeBets.value.firstOrNull { it.selected }?.value ?: "0.00").parseMonetaryAmount()
}

/**
 * Combination variant; like singles, it does not multiply by a line count.
 */
fun CombinationBetUiItem.isCombinationFreeBetValid(minStake: Double): Boolean {
    if (!betMultiplier.isStakeAtLeast(minStake)) return false

    return betMultiplier.parseMonetaryAmount() >=
            (freeBets.value.firstOrNull { it.selected }?.value ?: "0.00").parseMonetaryAmount()
}

/**
 * Unparseable stakes count as reaching the minimum, which keeps them out of every failure
 * condition built on this helper.
 */
private fun String.isStakeAtLeast(minStake: Double): Boolean = if (!MoneyFormatter.isValid(this))
    true else
    parseMonetaryAmount() >= minStake

/**
 * Mirror of isStakeAtLeast for warnings: unparseable stakes are not reported as below the minimum,
 * so empty or invalid input does not raise it.
 */
private fun String.isStakeBelowMinimum(minStake: Double): Boolean =
    if (!MoneyFormatter.isValid(this)) false else
        parseMonetaryAmount() < minStake

/**
 * The summary row is not checked here, unlike in areAllStakesValid and areAllFreeBetsValid.
 */
fun BetSlipState.hasStakeBelowMinimum(minStake: Double): Boolean {
    return multipleBets.any {
        it.betMultiplier.isStakeBelowMinimum(minStake)
    } || singleBets.any {
        it.betMultiplier.isStakeBelowMinimum(minStake)
    } || matchAccaBets.any {
        it.betMultiplier.isStakeBelowMinimum(minStake)
    }
}

/**
 * Adds the boosted winnings of a single-line multiple to the receiver. It returns the receiver
 * unchanged when shouldApply is false or the bet has any other line count; e.g. a receiver of 10.0
 * with a boosted return of 3.0 and stake "2.00" gives 16.0.
 */
fun Double.accumulateMultibetWinnings(
    shouldApply: Boolean,
    multibetItem: BetModel,
    stake: String
): Double {
    if (!shouldApply) return this
    if (multibetItem.lines != 1) return this

    // accaBoostPotentialReturnValue is treated as a return per unit staked and multiplied by the
    // stake.
    val multibetWinnings = multibetItem.accaBoostPotentialReturnValue * stake.parseMonetaryAmount()

    return this + multibetWinnings
}

/**
 * Counts only single and combination items; multiple bets are ignored, so two singles give true
 * while one single plus one multiple gives false.
 */
fun BetSlipState.hasMultipleBets(): Boolean {
    return ((singleBets.size + matchAccaBets.size) > 1)
}

/**
 * Outcome times stake, minus the first selected free bet whose value is not included in payout;
 * e.g. outcome 3.0, stake "2.00" and a 1.00 token give 5.0.
 */
fun CombinationBetUiItem.getCombinationNetWin(): Float {
    return (outcome.times(betMultiplier.parseMonetaryAmount())
            - getFirstUsableFreeBetValue()).toFloat()
}

/**
 * Every item of every kind must pass its own free-bet check, and empty lists pass. The summary
 * uses the multiple rule, so its line count helps cover its token.
 */
fun BetSlipState.areAllFreeBetsValid(minStake: Double): Boolean {
    return multipleBets.all {
        it.isMultipleFreeBetValid(minStake)
    } && singleBets.all {
        it.isSingleFreeBetValid(minStake)
    } && matchAccaBets.all {
        it.isCombinationFreeBetValid(minStake)
    } && (summary == null || summary.isMultipleFreeBetValid(minStake))
}

/**
 * The boosted return is stake times accaBoostPotentialReturnValue, formatted; above maximumAmount
 * the cap is returned as a whole-number string. E.g. a return of 3.0, stake "10.00" and cap 25.0
 * give "25", and toInt drops any fraction of the cap.
 */
fun formatCappedWinnings(
    multipleBet: BetModel,
    stake: String,
    maximumAmount: Double
): String {
    val formatted = (multipleBet.accaBoostPotentialReturnValue * stake.parseMonetaryAmount()).formatAmount()
    // The comparison reparses the formatted string, so formatAmount's rounding is applied before
    // the cap is tested.
    return if (formatted.parseMonetaryAmount() > maximumAmount) {
        maximumAmount.toInt().toString()
    } else {
        formatted
    }
}

/**
 * Builds the UI items in three passes: single bets, then multiple bets, then restoring the focused
 * stake. In BET_BUILD, stakes come from betSlipStakes or from defaults; in BET_PLACE, each stake
 * is the model's own stake, formatted. The suspension flag for multiples is read from the finished
 * single and combination lists, so the single-bet pass must run first.
 */
fun BetSlipModel.buildBetSlipState(
    betSlipStakes: ImmutableMap<String, String>,
    betState: BetSlipMode = BetSlipMode.BET_BUILD,
    betslipDefaultStake: String,
    betslipChangePreference: Int,
    multipleSingleBetStake: String,
    resources: Resources,
    transferredStake: String,
    shouldApplyAccaBoost: Boolean = false,
    focusedBetItem: BetslipState?,
    currentStake: StakeInputValue,
): BetSlipState {

    // Becomes true once a leg is found in nonCombinableLegGroups or, for catalog combination legs,
    // once the slip holds more than one single bet; it ends up in isAnyBetsWithBankers.
    var isAnyBetWithBanker = false
    val singleBetList = mutableListOf<SingleBetUiItem>()
    val multipleBetList = mutableListOf<MultipleBetUiItem>()
    val combinationBetList = mutableListOf<CombinationBetUiItem>()

    // Only the first leg ref of each bet is used, and a bet whose first ref matches no leg is
    // skipped.
    this.singleBets.onEach { betItem ->
        val legItem =
            legs.firstOrNull { legItem -> legItem.documentId == betItem.legRefs.firstOrNull() }
                ?: return@onEach

        val isLegInCombination = this.containsLeg(legItem)

        // A leg with several outcomes becomes a SingleBetUiItem flagged isCombination when its
        // combination ref is in BetTypeCatalog, and a CombinationBetUiItem otherwise; a leg with
        // one outcome becomes a plain single.
        if (legItem.outcomes.size > 1) {
            if (BetTypeCatalog.betTypes.contains(legItem.legType.combinationRef)) {
                // The first outcome ref serves as the item's outcome id and as its betSlipStakes
                // key; it is empty when the leg has no outcomes.
                val inCombination = legItem.outcomes.firstOrNull()?.outcomeRef ?: ""
                isAnyBetWithBanker =
                    isAnyBetWithBanker || singleBets.size > 1
                // Outcome refs with no matching outcome are dropped, so name can list fewer ids
                // than the leg has.
                val legOutcomes = legItem.outcomes.mapNotNull { legOutcomeItem ->
                    outcomes.firstOrNull { it.id == legOutcomeItem.outcomeRef }
                }
                // The description puts each outcome on its own line, ordered by first place.
                val legDescription = getLegDescription(legItem, outcomes, resources)
                val legOutcome = legOutcomes.firstOrNull()
                singleBetList.add(
                    SingleBetUiItem(
                        name = legOutcomes.joinToString { it.id },
                        description = legDescription,
                        outcomeDetails = getOutcomeDetails(legOutcome),
                        predefinedCategory = legOutcome?.className ?: "",
                        predefinedMarketName = getCombinationName(resources, legItem.legType.combinationRef) ?: "",
                        predefinedMarketId = legOutcome?.marketRef ?: "",
                        predefinedOutcomeId = inCombination,
                        predefinedStake = when (betState) {
                            BetSlipMode.BET_BUILD -> {
                                // A saved stake wins; otherwise the default stake is used only
                                // when this is the only single bet, e.g. two singles with no saved
                                // stakes both start at "0.00".
                                betSlipStakes[inCombination] ?: if (this.singleBets.size == 1)
                                    betslipDefaultStake else "0.00"
                            }

                            BetSlipMode.BET_PLACE -> {
                                MoneyFormatter.getStakeFormatted(betItem.stake)
                            }
                        },
                        potentialPayout = MoneyFormatter.toDoubleOrDefault(betItem.potentialPayoutValue),
                        isPriceChanged = if (betslipChangePreference == 1) {
                            // Preference 1 flags only a first price whose direction is DOWN, 2
                            // never flags, and any other value uses the first price's
                            // priceChanged.
                            legOutcome?.prices?.firstOrNull()?.priceDirection == PriceDirection.DOWN
                        } else if (betslipChangePreference == 2) {
                            false
                        } else {
                            legOutcome?.prices?.firstOrNull()?.priceChanged == true
                        },
                        isLineChanged = legOutcome?.prices?.any { it.lineChanged } == true,
                        variableHandicapLow = legOutcome?.prices?.firstOrNull()?.handicapLow ?: "",
                        variableHandicapHigh = legOutcome?.prices?.firstOrNull()?.handicapHigh ?: "",
                        isSuspended = legOutcome?.prices?.firstOrNull()?.isSuspended() ?: false,
                        predefinedDocumentId = betItem.documentId,
                        isBetWithBankers = isLegInCombination,
                        isLegTypeEnabled = legItem.legType.isEnabled,
                        isCombination = true
                    ).apply {
                        // Token refs with no match in freeBetTokens are dropped, and each match is
                        // taken through copy() before it is stored on the item.
                        if (betItem.freebetTokenRefs.isNotEmpty()) {
                            freeBets.value = betItem.freebetTokenRefs.mapNotNull { freebetRef ->
                                freeBetTokens.firstOrNull { it.id == freebetRef }?.copy()
                            }
                        }
                    }
                )
            } else {
                // A missing outcome still yields a selection with empty text, marked not suspended
                // and keeping its outcomeRef, so there is one selection per leg outcome.
                val selections = legItem.outcomes.map { legOutcomeItem ->
                    val legOutcome = outcomes.firstOrNull { it.id == legOutcomeItem.outcomeRef }
                    CombinationSelection(
                        legOutcome?.id ?: "",
                        legOutcome?.description ?: "",
                        legOutcome?.eventName ?: "",
                        legOutcome?.className ?: "",
                        legOutcome?.marketName ?: "",
                        legOutcome?.marketRef ?: "",
                        legOutcome?.prices?.firstOrNull()?.isSuspended() ?: false,
                        legOutcomeItem.outcomeRef
                    )
                }
                combinationBetList.add(
                    CombinationBetUiItem(
                        MoneyFormatter.toDoubleValue(betItem.potentialPayoutValue),
                        when (betState) {
                            // Combination stakes are keyed by the joined outcome ids of their selections
                            BetSlipMode.BET_BUILD -> {
                                // E.g. selections with outcome ids "a" and "b" look up the key "a,
                                // b"; the focus restore at the end also compares these ids as an
                                // ordered list.
                                betSlipStakes[selections.joinToString(", ") { it.outcomeId }]
                                    ?: if (this.singleBets.size == 1)
                                        betslipDefaultStake
                                    else
                                        "0.00"
                            }

                            BetSlipMode.BET_PLACE -> {
                                MoneyFormatter.getStakeFormatted(betItem.stake)
                            }
                        },
                        isLegInCombination,
                        selections.any { it.isSuspended },
                        betItem.documentId,
                        legItem.legType.isEnabled,
                        selections = selections
                    ).apply {
                        if (betItem.freebetTokenRefs.isNotEmpty()) {
                            freeBets.value = betItem.freebetTokenRefs.mapNotNull { freebetRef ->
                                freeBetTokens.firstOrNull { it.id == freebetRef }?.copy()
                            }
                        }
                    }
                )
            }
        } else {
            // For one-outcome legs, the banker flag comes only from the non-combinable check.
            isAnyBetWithBanker = isAnyBetWithBanker || isLegInCombination
            val inCombination = legItem.outcomes.firstOrNull()?.outcomeRef ?: ""
            // Every field looks up the outcome again by inCombination; a missing outcome leaves
            // the text fields empty and the flags false.
            singleBetList.add(
                SingleBetUiItem(
                    name = outcomes.firstOrNull { it.id == inCombination }?.id
                        ?: "",
                    description =
                        MoneyFormatter.nullIfEmpty(
                            formatOutcomeDescription(
                                resources = resources,
                                outcome = outcomes.firstOrNull { it.id == inCombination }
                            )
                        ) ?: "",
                    outcomeDetails = getOutcomeDetails(
                        outcomes.firstOrNull { it.id == inCombination }
                    ),
                    predefinedCategory =
                        outcomes.firstOrNull { it.id == inCombination }?.className ?: "",
                    predefinedMarketName =
                        outcomes.firstOrNull { it.id == inCombination }?.marketName
                            ?: "",
                    predefinedMarketId =
                        outcomes.firstOrNull { it.id == inCombination }?.marketRef ?: "",
                    potentialPayout = MoneyFormatter.toDoubleOrDefault(betItem.potentialPayoutValue),
                    predefinedStake = when (betState) {
                        BetSlipMode.BET_BUILD -> {
                            betSlipStakes[inCombination] ?: if (this.singleBets.size == 1)
                                betslipDefaultStake else "0.00"
                        }

                        BetSlipMode.BET_PLACE -> {
                            MoneyFormatter.getStakeFormatted(betItem.stake)
                        }
                    },
                    predefinedOutcomeId = inCombination,
                    isPriceChanged = if (betslipChangePreference == 1) {
                        // Same preference rule as the multi-outcome branch: 1 checks for a DOWN
                        // direction, 2 never flags, and anything else reads priceChanged.
                        outcomes.firstOrNull { it.id == inCombination }?.prices?.firstOrNull()?.priceDirection == PriceDirection.DOWN
                    } else if (betslipChangePreference == 2) {
                        false
                    } else {
                        outcomes.firstOrNull { it.id == inCombination }?.prices?.firstOrNull()?.priceChanged == true
                    },
                    isLineChanged = outcomes.firstOrNull { it.id == inCombination }?.prices?.any { it.lineChanged } == true,
                    variableHandicapLow = outcomes.firstOrNull { it.id == inCombination }?.prices?.firstOrNull()?.handicapLow
                        ?: "",
                    variableHandicapHigh = outcomes.firstOrNull { it.id == inCombination }?.prices?.firstOrNull()?.handicapHigh
                        ?: "",
                    isSuspended = outcomes.firstOrNull { it.id == inCombination }?.prices?.firstOrNull()
                        ?.isSuspended()
                        ?: false,
                    predefinedDocumentId = betItem.documentId,
                    isBetWithBankers = isLegInCombination,
                    isLegTypeEnabled = legItem.legType.isEnabled
                ).apply {
                    if (betItem.freebetTokenRefs.isNotEmpty()) {
                        freeBets.value = betItem.freebetTokenRefs.mapNotNull { freebetRef ->
                            freeBetTokens.firstOrNull { it.id == freebetRef }?.copy()
                        }
                    }
                }
            )
        }
    }
    // Computed once from all singles and combinations; every multiple item gets this same flag,
    // whichever legs it uses.
    val isAnyLegSuspendedInSingleBets = singleBetList.any { it.isSuspended }

    val isAnyLegSuspendedInCombinations = combinationBetList.any { it.isSuspended }

    val isAnyLegSuspended = isAnyLegSuspendedInSingleBets || isAnyLegSuspendedInCombinations

    this.multipleBets.onEach { multibet ->

        val legsOfMultibet = legs.filter { legItem ->
            multibet.legRefs.contains(legItem.documentId)
        }

        // Gathers the outcomes of every leg listed in legRefs, in the order of the model's legs;
        // unresolved refs are dropped.
        val multibetOutcomes = legsOfMultibet.map { it.outcomes }.flatten().map {
            it.outcomeRef
        }.mapNotNull { inCombinationRef ->
            outcomes.firstOrNull { it.id == inCombinationRef }
        }

        // In BET_BUILD, a single-line multiple takes transferredStake, falling back to the default
        // when it is empty or exactly "0.00"; multi-line multiples start at "0". E.g.
        // transferredStake "" with default "1.00" gives "1.00".
        val stake = when (betState) {
            BetSlipMode.BET_BUILD -> {
                if (multibet.lines == 1) {
                    transferredStake
                        .ifEmpty {
                            betslipDefaultStake
                        }.let { currentStake ->
                            if (currentStake == "0.00") {
                                betslipDefaultStake
                            } else {
                                currentStake
                            }
                        }

                } else {
                    "0"
                }
            }

            BetSlipMode.BET_PLACE -> {
                MoneyFormatter.getStakeFormatted(
                    multibet.stake
                )
            }
        }

        // collapsedText joins each outcome's description with its first place label, and the
        // starting winnings are payout times stake.
        multipleBetList.add(
            MultipleBetUiItem(
                predefinedDocumentId = multibet.documentId,
                legRefs = multibet.legRefs,
                type = multibet.type,
                collapsedText = if (multibetOutcomes.isNotEmpty())
                    multibetOutcomes
                        .joinToString { multibetOutcome ->
                            formatOutcomeDescription(
                                multibetOutcome.places?.firstOrNull(),
                                resources,
                                multibetOutcome
                            )
                        } else "",
                lines = multibet.lines,
                potentialPayout = multibet.potentialPayoutValue,
                potentialWinnings = mutableFloatStateOf(
                    (multibet.potentialPayoutValue.parseMonetaryAmount() * stake.parseMonetaryAmount()).toFloat()
                ),
                predefinedStake = stake,
                isSuspended = isAnyLegSuspended,
                isResultLockAvailable = multibet.resultLockAvailable,
                isResultLockImageUnselected = mutableStateOf(multibet.resultLockAvailable)
            ).apply {
                // Tokens are attached before the boost check because the boost depends on whether
                // any token is selected.
                if (multibet.freebetTokenRefs.isNotEmpty()) {
                    freeBets.value = multibet.freebetTokenRefs.mapNotNull { freebetRef ->
                        freeBetTokens.firstOrNull { it.id == freebetRef }?.copy()
                    }
                }

                // The boost applies only to single-line multiples, and only when the caller
                // enables it.
                if (lines == 1 && shouldApplyAccaBoost) {
                    // The acca boost only applies when no free bet is selected
                    if (!freeBets.value.any { it.selected }) {
                        // The cap comes from the first bonus's limit, or 0.0 when absent; with a
                        // 0.0 cap, any positive boosted return is shown as "0".
                        val maximumAccaBoostSelectionAmount =
                            bonuses.firstOrNull()?.limit?.maximumAmount ?: 0.0
                        accaBoost.value =
                            AccaBoostItem(
                                isApplied = true,
                                percentage = MoneyFormatter.format(
                                    bonuses.findAccaBoostBonus()?.value.toString()
                                ),
                                maximumAccaBoostSelectionAmount = maximumAccaBoostSelectionAmount,
                                totalPotentialReturn = multibet.accaBoostPotentialReturnValue,
                                totalPotentialReturnValue = formatCappedWinnings(
                                    multipleBet = multibet,
                                    stake = stake,
                                    maximumAmount = maximumAccaBoostSelectionAmount
                                )
                            )
                        // Winnings become payout times stake plus boosted return times stake; e.g.
                        // payout 2.0, boosted return 2.5 and stake "4.00" give 8 + 10 = 18.
                        potentialWinnings.value = potentialWinnings.value.toDouble()
                            .accumulateMultibetWinnings(
                                true,
                                multibet,
                                stake
                            ).toFloat()
                    }
                }
            }
        )
    }

    // Carry the stake currently being edited over to the matching rebuilt item
    if (focusedBetItem != null) {
        // Singles are matched by outcome id.
        if (focusedBetItem is SingleBetUiItem) {
            singleBetList.firstOrNull {
                it.predefinedOutcomeId == focusedBetItem.predefinedOutcomeId
            }?.let { it.stakeInput.value = currentStake }
        } else if (focusedBetItem is MultipleBetUiItem) {
            // Multiples are matched on type concatenated with the potentialPayout string.
            multipleBetList.firstOrNull {
                it.type + it.potentialPayout == focusedBetItem.type + focusedBetItem.potentialPayout
            }?.let { it.stakeInput.value = currentStake }
        } else if (focusedBetItem is CombinationBetUiItem) {
            // Combinations match only when their outcome id lists are equal in the same order.
            combinationBetList.firstOrNull { item ->
                item.selections.map { it.outcomeId } == focusedBetItem.selections.map { it.outcomeId }
            }?.let { it.stakeInput.value = currentStake }
        }
    }

    // The summary row stands for all singles and combinations: lines is their count, and its stake
    // comes from multipleSingleBetStake, or "0" when that is empty.
    return BetSlipState(
        totalPotentialReturn = betId,
        singleBets = singleBetList.toPersistentList(),
        multipleBets = multipleBetList.toPersistentList(),
        matchAccaBets = combinationBetList.toPersistentList(),
        summary = MultipleBetUiItem(
            legRefs = listOf(),
            type = resources.getString(R.string.multiple_singles),
            lines = singleBetList.size + combinationBetList.size,
            potentialPayout = "",
            predefinedStake = multipleSingleBetStake.ifEmpty {
                "0"
            },
            isResultLockAvailable = false,
            isResultLockImageUnselected = mutableStateOf(false),
            predefinedDocumentId = "",
        ),
        isAnyBetsWithBankers = isAnyBetWithBanker,
    )
}


/**
 * Returns the boosted return when the boost is applied, reparsed from the capped string that
 * formatCappedWinnings produced, and 0.0 otherwise.
 */
fun BetslipState.getAccaBoostValue(): Double =
    if (accaBoost.value.isApplied) {
        accaBoost.value.totalPotentialReturnValue.parseMonetaryAmount()
    } else 0.0

/**
 * Collects the first selected token of each item across singles, combinations and multiples, in
 * that order; the summary row is not included, and items with nothing selected add nothing.
 */
fun BetSlipState.getAllFreeBetTokens(): List<FreeBetToken> {
    val selectedIds = mutableListOf<FreeBetToken>()
    (singleBets + matchAccaBets + multipleBets).forEach { item ->
        item.freeBets.value.firstOrNull { it.selected }?.let { selectedIds += it }
    }
    return selectedIds
}

/**
 * Keeps the item's own selected tokens plus tokens not selected anywhere else; e.g. a token
 * selected on another item is hidden from this one. Tokens are matched by id.
 */
fun BetSlipState.getAvailableFreeBetTokens(betUiItem: BetslipState): List<FreeBetToken> {
    val allSelectedFreeBets = getAllFreeBetTokens()
    return betUiItem.freeBets.value.filter { betItem ->
        betItem.selected || allSelectedFreeBets.none { it.id == betItem.id && it.selected }
    }
}

/**
 * Joins the position label, runner number and description with spaces, leaving out nulls; when
 * categoryRef is "50" the runner number gets a "T" prefix.
 */
fun formatOutcomeDescription(
    position: Int? = null,
    resources: Resources,
    outcome: OutcomeModel?,
): String = listOfNotNull(
    getPositionLabel(resources, position),
    outcome?.runnerNumber?.let { runnerNumber ->
        if (outcome.categoryRef == "50") {
            "T$runnerNumber"
        } else {
            runnerNumber
        }
    },
    outcome?.description,
).joinToString(" ")

/**
 * Gives the event name, followed by "| " and the category name when categoryRef is in
 * CodeLists.secondaryCodes; nulls are filtered out before joining.
 */
fun getOutcomeDetails(outcome: OutcomeModel?) =
    listOf(
        outcome?.eventName,
        if (outcome?.categoryRef in CodeLists.secondaryCodes) {
            "| ${outcome?.categoryName}"
        } else null
    ).let {
        it.filterNotNull().joinToString(" ")
    }

/**
 * Orders outcomes by first place, with null places first because compareValues ranks null lowest;
 * each line carries its place label.
 */
fun getLegDescription(
    leg: LegModel,
    outcomes: List<OutcomeModel>,
    resources: Resources
): String = leg.outcomes.sortedWith { o1, o2 ->
    compareValues(o1.places?.firstOrNull(), o2.places?.firstOrNull())
}.joinToString("\n") { outcome ->
    formatOutcomeDescription(
        outcome.places?.firstOrNull(),
        resources,
        outcomes.firstOrNull { item ->
            item.id == outcome.outcomeRef
        }
    )
}

/**
 * Maps the four known combination refs to localized names; any other ref gives null, which the
 * caller replaces with "".
 */
fun getCombinationName(
    resources: Resources,
    combinationRef: String,
): String? = when (combinationRef) {
    "STANDOUT_FORECAST" -> resources.getString(R.string.standout_forecast)
    "COMBINATION_QUINELLA" -> resources.getString(R.string.combination_quinella)
    "TRIO" -> resources.getString(R.string.trio)
    "STANDOUT_TRICAST" -> resources.getString(R.string.standout_tricast)
    else -> null
}

/**
 * Value of the first selected token whose value is not included in payout; getCombinationNetWin
 * subtracts it.
 */
fun BetslipState.getFirstUsableFreeBetValue(): Double {
    return freeBets.value.firstOrNull { it.selected && !it.includeValueInPayout }?.value.parseMonetaryAmount()
}

/**
 * Only positions 1 to 3 have labels; any other value, or null, gives null, so
 * formatOutcomeDescription leaves the label out.
 */
fun getPositionLabel(resources: Resources, position: Int?) = when (position) {
    1 -> resources.getString(R.string.position_first)
    2 -> resources.getString(R.string.position_second)
    3 -> resources.getString(R.string.position_third)
    else -> null
}

/**
 * Maps each item's document id to its stake string and drops the two spellings "0,00" and "0.00";
 * other zero forms such as "0" are kept. When ids repeat across lists, the later list's entry
 * replaces the earlier one.
 */
fun BetSlipState.getNonZeroStakes(): Map<String, String> {
    return (singleBets.associate { it.predefinedDocumentId to it.betMultiplier } +
            multipleBets.associate { it.predefinedDocumentId to it.betMultiplier } +
            matchAccaBets.associate { it.predefinedDocumentId to it.betMultiplier })
        .filter {
            listOf("0,00", "0.00").contains(it.value)
                .not()
        }
}

/**
 * The summary row is not considered, so a slip holding only its summary counts as empty.
 */
fun BetSlipState.isBetSlipEmpty() =
    singleBets.isEmpty() && multipleBets.isEmpty() && matchAccaBets.isEmpty()

/**
 * Same multiple-of rule as combinations; a stake below the minimum is not rejected here.
 */
fun MultipleBetUiItem.isMultipleStakeValid(minStake: Double): Boolean =
    betMultiplier.isStakeMultipleOf(minStake)

/**
 * Singles use the same multiple-of rule; unparseable stakes pass.
 */
fun SingleBetUiItem.isSingleStakeValid(minStake: Double): Boolean =
    betMultiplier.isStakeMultipleOf(minStake)
