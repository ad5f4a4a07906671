/*
 * Turns a betslip's bets into a stake total, per-bet stake maps, free-bet token maps and a
 * free-bet total, and every public method goes through one mode-driven dispatcher. The index picks
 * the layout. dispatchByMode passes each single, match-acca and multiple bet to lambdas that the
 * caller supplies, and each public method's lambdas add to a local total or write to a map.
 * Free-bet tokens come from each bet's freeBets list, where the first token with selected set is
 * the active one. resetTokenSelections and copyValuesFrom change the bets' token state in place
 * and return nothing.
 */
package unnamed

import gr.dorberen.sportsbook.domain.model.betslip.FreeBetToken

class FreeBetStakeCalculator : NetworkMonitor {

    /**
     * Starts false, and isEnabled returns it as is.
     */
    private var enabled = false

    /**
     * Collects the active token of each bet that the mode visits. In mode 1 the singles and match
     * accas paired with the shared multiple add nothing, so only the multiples' tokens count.
     */
    private fun collectFreeBetTokens(index: Int, betSlip: BetSlipState): List<FreeBetToken> {
        val tokens = mutableListOf<FreeBetToken>()
        dispatchByMode(
            index, betSlip,
            singleAction = { collectActiveToken(tokens, it) },
            matchAccaAction = { collectActiveToken(tokens, it) },
            multipleSinglesSingleAction = { _, _ -> },
            multipleSinglesMatchAccaAction = { _, _ -> },
            multipleAction = { collectActiveToken(tokens, it) },
        )
        return tokens
    }

    /**
     * Adds at most one token per bet: the first with selected set. A bet with several selected
     * tokens still counts once, and a bet with none adds nothing.
     */
    private fun collectActiveToken(list: MutableList<FreeBetToken>, bet: BetslipState) {
        val active = bet.freeBets.value.firstOrNull { it.selected }
        if (active != null) list.add(active)
    }

    private fun dispatchStraightFirst(
        betSlip: BetSlipState,
        singleAction: (SingleBetUiItem) -> Unit,
        matchAccaAction: (SingleMatchAccaBetUiItem) -> Unit,
        straightAccumulatorAction: (MultipleBetUiItem) -> Unit,
    ) {
        // A multiple with exactly one line counts as the straight accumulator. find returns the
        // first such multiple, so any later ones are ignored.
        val straightBet = betSlip.multipleBets.find { it.lines == 1 }
        val single = betSlip.singleBets.firstOrNull()
        val matchAcca = betSlip.matchAccaBets.firstOrNull()
        // Exactly one action runs, in the priority straight accumulator, then single, then match
        // acca. When all three are absent, no action runs.
        when {
            straightBet != null -> straightAccumulatorAction(straightBet)
            single != null -> singleAction(single)
            matchAcca != null -> matchAccaAction(matchAcca)
        }
    }

    private fun dispatchAllSelections(
        betSlip: BetSlipState,
        singleAction: (SingleBetUiItem) -> Unit,
        matchAccaAction: (SingleMatchAccaBetUiItem) -> Unit,
        straightAccumulatorAction: (MultipleBetUiItem) -> Unit,
    ) {
        // Callers that write into maps depend on this order: singles, then match accas, then the
        // one-line multiple. If a documentId repeats, the last write wins.
        betSlip.singleBets.forEach { singleAction(it) }
        betSlip.matchAccaBets.forEach { matchAccaAction(it) }
        // Multiples with more than one line are not visited in mode 0.
        betSlip.multipleBets.find { it.lines == 1 }?.let { straightAccumulatorAction(it) }
    }

    private fun dispatchMultipleSinglesFirst(
        betSlip: BetSlipState,
        multipleSinglesSingleAction: (MultipleBetUiItem, SingleBetUiItem) -> Unit,
        multipleSinglesMatchAccaAction: (MultipleBetUiItem, SingleMatchAccaBetUiItem) -> Unit,
        multipleAction: (MultipleBetUiItem) -> Unit,
    ) {
        // Both checks must pass before the singles and match accas are paired with multipleBet.
        // Otherwise this mode does not visit them at all.
        if (betSlip.hasMultipleBets()) {
            betSlip.multipleBet?.let { multipleSinglesBet ->
                betSlip.singleBets.forEach { multipleSinglesSingleAction(multipleSinglesBet, it) }
                betSlip.matchAccaBets.forEach { multipleSinglesMatchAccaAction(multipleSinglesBet, it) }
            }
        }
        // Every multiple is visited exactly once, whatever the outcome of the check above.
        betSlip.multipleBets.forEach { multipleAction(it) }
    }

    // Mode 0 visits every selection, mode 1 the multiple-singles layout, any other mode only the first bet.
    private fun dispatchByMode(
        index: Int,
        betSlip: BetSlipState,
        singleAction: (SingleBetUiItem) -> Unit,
        matchAccaAction: (SingleMatchAccaBetUiItem) -> Unit,
        multipleSinglesSingleAction: (MultipleBetUiItem, SingleBetUiItem) -> Unit,
        multipleSinglesMatchAccaAction: (MultipleBetUiItem, SingleMatchAccaBetUiItem) -> Unit,
        multipleAction: (MultipleBetUiItem) -> Unit,
    ) {
        // Example: a slip with two singles and a three-line multiple. Mode 0 visits both singles.
        // Mode 1 visits both singles paired with multipleBet, if the checks pass, and then the
        // multiple. Any other index visits only the first single, because there is no one-line
        // multiple.
        when (index) {
            0 -> dispatchAllSelections(
                betSlip,
                singleAction,
                matchAccaAction,
                multipleAction,
            )
            1 -> dispatchMultipleSinglesFirst(
                betSlip,
                multipleSinglesSingleAction,
                multipleSinglesMatchAccaAction,
                multipleAction,
            )
            else -> dispatchStraightFirst(
                betSlip,
                singleAction,
                matchAccaAction,
                multipleAction,
            )
        }
    }

    private fun putSingleFreeBetStake(
        result: MutableMap<String, String>,
        multipleSinglesBet: MultipleBetUiItem,
        single: SingleBetUiItem
    ) {
        // Stores the shared multiple's stake, normalized through MoneyFormatter, under the
        // single's id. It writes no token entry, so these selections carry no free-bet value.
        result[single.documentId] = MoneyFormatter.normalizeStake(multipleSinglesBet.betMultiplier)
    }

    private fun putMatchAccaFreeBetStake(
        result: MutableMap<String, String>,
        multipleSinglesBet: MultipleBetUiItem,
        matchAcca: SingleMatchAccaBetUiItem
    ) {
        result[matchAcca.documentId] = MoneyFormatter.normalizeStake(multipleSinglesBet.betMultiplier)
    }

    private fun putMultipleFreeBetStake(
        result: MutableMap<String, String>,
        freeBetStakes: MutableMap<String, String>,
        multiple: MultipleBetUiItem
    ) {
        // The multiple's stake goes in unnormalized, unlike the paired selections. The token map
        // gets the selected token's value, or an empty string when none is selected, so every
        // visited multiple has an entry in both maps.
        result[multiple.documentId] = multiple.betMultiplier
        val active = multiple.freeBets.value.firstOrNull { it.selected }
        freeBetStakes[multiple.documentId] = active?.value ?: ""
    }

    private fun putSingleStakeAndToken(
        result: MutableMap<String, String>,
        freeBetStakes: MutableMap<String, String>,
        single: SingleBetUiItem
    ) {
        // Same shape as the multiple case: the raw stake, plus the selected token's value or an
        // empty string.
        result[single.documentId] = single.betMultiplier
        val active = single.freeBets.value.firstOrNull { it.selected }
        freeBetStakes[single.documentId] = active?.value ?: ""
    }

    private fun putMatchAccaStakeAndToken(
        result: MutableMap<String, String>,
        freeBetStakes: MutableMap<String, String>,
        matchAcca: SingleMatchAccaBetUiItem
    ) {
        result[matchAcca.documentId] = matchAcca.betMultiplier
        val active = matchAcca.freeBets.value.firstOrNull { it.selected }
        freeBetStakes[matchAcca.documentId] = active?.value ?: ""
    }

    /**
     * Sums the parsed stakes of the visited bets. A multiple counts its stake times its lines, and
     * in mode 1 each paired selection adds the shared multiple's stake again. Example: mode 0 with
     * singles parsing to 2 and 3 and a one-line multiple parsing to 5 gives 2 + 3 + 5 × 1 = 10
     * before formatting.
     */
    override fun formatStake(index: Int, betSlip: BetSlipState): String {
        var total = 0.0
        dispatchByMode(
            index, betSlip,
            singleAction = { total += AmountParser.parse(it.betMultiplier).toDouble() },
            matchAccaAction = { total += AmountParser.parse(it.betMultiplier).toDouble() },
            multipleSinglesSingleAction = { mult, _ -> total += AmountParser.parse(mult.betMultiplier).toDouble() },
            multipleSinglesMatchAccaAction = { mult, _ -> total += AmountParser.parse(mult.betMultiplier).toDouble() },
            multipleAction = { total += AmountParser.parse(it.betMultiplier).toDouble() * it.lines },
        )
        return MoneyFormatter.format(total)
    }

    override fun stakesByDocId(index: Int, betSlip: BetSlipState): Map<String, String> {
        val result = mutableMapOf<String, String>()
        dispatchByMode(
            index, betSlip,
            singleAction = { result[it.documentId] = it.betMultiplier },
            matchAccaAction = { result[it.documentId] = it.betMultiplier },
            multipleSinglesSingleAction = { mult, single -> result[single.documentId] = mult.betMultiplier },
            multipleSinglesMatchAccaAction = { mult, matchAcca -> result[matchAcca.documentId] = mult.betMultiplier },
            multipleAction = { result[it.documentId] = it.betMultiplier },
        )
        // Drops entries whose stake string is one of MoneyFormatter's empty-stake values, so a bet
        // without a stake is left out rather than mapped to a blank.
        return result.filterValues { it !in MoneyFormatter.emptyStakeValues() }
    }

    /**
     * Maps each visited bet to the id of its first selected token and leaves out bets that have
     * none. In mode 1 the paired selections never get an entry; only the multiples can.
     */
    override fun tokenIdsByDocId(index: Int, betSlip: BetSlipState): Map<String, String> {
        val result = mutableMapOf<String, String>()
        dispatchByMode(
            index, betSlip,
            singleAction = { single ->
                single.freeBets.value.find { it.selected }?.let { result[single.documentId] = it.id }
            },
            matchAccaAction = { matchAcca ->
                matchAcca.freeBets.value.find { it.selected }?.let { result[matchAcca.documentId] = it.id }
            },
            multipleSinglesSingleAction = { _, _ -> },
            multipleSinglesMatchAccaAction = { _, _ -> },
            multipleAction = { multi ->
                multi.freeBets.value.find { it.selected }?.let { result[multi.documentId] = it.id }
            },
        )
        return result
    }

    /**
     * Ignores index and clears the selected flag on every token of every single, multiple and
     * match-acca bet, whatever the mode.
     */
    override fun resetTokenSelections(index: Int, betSlip: BetSlipState) {
        val allBets = sequenceOf<BetslipState>()
            .plus(betSlip.singleBets)
            .plus(betSlip.multipleBets)
            .plus(betSlip.matchAccaBets)
        allBets.forEach { bet ->
            bet.freeBets.value.forEach { it.selected = false }
        }
    }

    /**
     * Each new bet that is not suspended takes the token list of the first old bet with the same
     * documentId in the same category. Suspended bets and bets with no match keep their own list.
     */
    override fun copyValuesFrom(oldBetslip: BetSlipState, newBetSlipUiModel: BetSlipState) {
        newBetSlipUiModel.singleBets.forEach { newSingle ->
            oldBetslip.singleBets.firstOrNull { !newSingle.suspended && it.documentId == newSingle.documentId }?.let {
                newSingle.freeBets.value = it.freeBets.value
            }
        }
        newBetSlipUiModel.multipleBets.forEach { newMultiple ->
            oldBetslip.multipleBets.firstOrNull { !newMultiple.suspended && it.documentId == newMultiple.documentId }?.let {
                newMultiple.freeBets.value = it.freeBets.value
            }
        }
        newBetSlipUiModel.matchAccaBets.forEach { newMatchAcca ->
            oldBetslip.matchAccaBets.firstOrNull { !newMatchAcca.suspended && it.documentId == newMatchAcca.documentId }?.let {
                newMatchAcca.freeBets.value = it.freeBets.value
            }
        }
    }

    override val isEnabled: Boolean get() = enabled

    override fun formatFreeBetTotal(index: Int, betSlip: BetSlipState): String {
        val total = collectFreeBetTokens(index, betSlip).sumOf { AmountParser.parse(it.value).toDouble() }
        // Example: active tokens whose values parse to 5 and 2.5 give 7.5, which is then
        // formatted. A sum of zero, including the case of no active tokens, returns an empty
        // string.
        return if (total > 0) MoneyFormatter.format(total) else ""
    }

    override fun filterBankerOutcomes(index: Int, bankerOutcomeIds: List<List<String>>): List<List<String>> {
        // Banker outcome ids are kept only in mode 1, and every other index returns an empty list.
        return if (index == 1) bankerOutcomeIds else emptyList()
    }

    override fun fillStakeMaps(
        index: Int,
        betSlip: BetSlipState,
        betSlipDocIdStakes: MutableMap<String, String>,
        betSlipDocIdTokenStakes: MutableMap<String, String>
    ) {
        // Writes into the caller's two maps without clearing them, so existing entries for other
        // ids survive and entries with matching ids are overwritten. In mode 1 the paired
        // selections get only a stake entry, never a token entry.
        dispatchByMode(
            index, betSlip,
            singleAction = { putSingleStakeAndToken(betSlipDocIdStakes, betSlipDocIdTokenStakes, it) },
            matchAccaAction = { putMatchAccaStakeAndToken(betSlipDocIdStakes, betSlipDocIdTokenStakes, it) },
            multipleSinglesSingleAction = { mult, single -> putSingleFreeBetStake(betSlipDocIdStakes, mult, single) },
            multipleSinglesMatchAccaAction = { mult, matchAcca -> putMatchAccaFreeBetStake(betSlipDocIdStakes, mult, matchAcca) },
            multipleAction = { putMultipleFreeBetStake(betSlipDocIdStakes, betSlipDocIdTokenStakes, it) },
        )
    }
}
