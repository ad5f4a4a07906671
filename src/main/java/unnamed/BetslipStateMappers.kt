/*
 * Turns domain bet models into UI models for a list of bets, and reads lookup maps back out of
 * those UI models so that the next mapping can keep per-leg state. A list goes through
 * toBetslipItemUiModels to toBetslipItemUiModel for each bet, then toGroupUiModel for each leg and
 * toLegUiModel for each outcome. At the leg step, computeBetLockState picks the new lock state
 * from the leg's flags and the previous state. The build*Map functions take snapshots of
 * expansion, events, lock states and streaming state, keyed by bet id and then by leg documentId;
 * passing them into the next mapping carries that state across a refresh.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import gr.dorberen.sportsbook.domain.model.betslip.AccaBoostItem
import kotlinx.collections.immutable.toImmutableList

/**
 * Computes the bet lock state for a bet leg from whether it is already locked, whether it has
 * resulted and whether bet lock is available, carrying the previous state forward where it applies.
 */
private fun computeBetLockState(
    isAlreadyBetLocked: Boolean,
    hasResulted: Boolean,
    isBetLockAvailable: Boolean,
    previousBetLockState: BetLegOdds,
): BetLegOdds = when {
    // The branches run in order, so an already-locked leg wins even if it has resulted, and a
    // resulted leg becomes NotAvailable whatever the previous state was.
    isAlreadyBetLocked -> BetLegOdds.AlreadyLocked
    hasResulted -> BetLegOdds.NotAvailable
    // When bet lock is unavailable, a state seeded as SelectedFromPost drops to NotAvailable,
    // while a user's Selected turns into SelectedAndErrorPre so the selection stays visible with
    // an error.
    !isBetLockAvailable && previousBetLockState == BetLegOdds.SelectedFromPost -> BetLegOdds.NotAvailable
    !isBetLockAvailable && previousBetLockState == BetLegOdds.Selected -> BetLegOdds.SelectedAndErrorPre
    // Lock states the helpers class as locked or selected are kept as they are, unless an earlier
    // branch already replaced them.
    BetLegOddsStates.isAlreadyLocked(previousBetLockState) ||
            BetLegOddsStates.isSelected(previousBetLockState) -> previousBetLockState
    // SelectedFromPost is promoted to Selected only while bet lock is still available.
    isBetLockAvailable && previousBetLockState == BetLegOdds.SelectedFromPost -> BetLegOdds.Selected
    // For example, unavailable with a previous Available gives NotAvailable, and available with a
    // previous NotAvailable gives Available; available with any other previous state falls through
    // to else and stays unchanged.
    !isBetLockAvailable || previousBetLockState == BetLegOdds.NotAvailable ->
        if (isBetLockAvailable) BetLegOdds.Available else BetLegOdds.NotAvailable
    else -> previousBetLockState
}

/**
 * Converts a [BetLeg] to [MyBetsLegUiModel].
 * The [previousEvent] is optional; if null, each outcome falls back to its own live flag.
 * The [previousBetLockState] is carried forward into the computed bet lock state.
 */
fun BetLeg.toGroupUiModel(
    previousEvent: EventUiModel? = null,
    previousBetLockState: BetLegOdds = BetLegOdds.NotAvailable,
    previousTrackerState: TrackerState = TrackerState.None,
    liveStreamingUiModel: LiveStreamingUiModel = LiveStreamingUiModel(),
): MyBetsLegUiModel {
    val outcomes = this.outcomes

    // A leg counts as locked if any single outcome is result-locked or if the leg itself is
    // flagged.
    val isAlreadyBetLocked = outcomes.any { it.resultLocked } || this.isBetLocked
    // One outcome with a non-null result is enough to treat the whole leg as resulted.
    val hasResulted = outcomes.any { it.result != null }
    val isBetLockAvailable = outcomes.any { it.resultLockAvailLeg }
    val betLockState = computeBetLockState(
        isAlreadyBetLocked, hasResulted, isBetLockAvailable, previousBetLockState,
    )

    // Each call wraps the lock, tracker and streaming values in new mutable states, so later UI
    // changes go to this instance and are read back through the build*Map functions.
    return MyBetsLegUiModel(
        documentId = this.documentId,
        isBanker = this.isBanker,
        combinationRef = this.combinationRef,
        outcomes = outcomes.map { outcome -> outcome.toLegUiModel(previousEvent) }.toImmutableList(),
        decimal = this.decimal,
        betLockState = mutableStateOf(betLockState),
        trackerState = mutableStateOf(previousTrackerState),
        liveStreamingUiModel = mutableStateOf(liveStreamingUiModel)
    )
}

/**
 * Converts a [MyBetsOutcome] to [MyBetsOutcomeUiModel].
 * The [event] is optional; if null, the live flag is taken from the outcome itself.
 */
fun MyBetsOutcome.toLegUiModel(event: EventUiModel?): MyBetsOutcomeUiModel {
    // When an event is given, its live flag overrides the outcome's own isLive.
    return MyBetsOutcomeUiModel(
        id = this.id,
        eventName = this.eventName,
        result = this.result,
        marketName = this.marketName,
        name = this.name,
        tournamentName = this.tournamentName,
        eventRef = this.eventRef,
        isLive = event?.live ?: this.isLive,
        event = event,
        categoryRef = this.categoryRef,
        startTime = this.startTime,
        indication = this.indication,
        runnerNumber = this.runnerNumber,
        places = places?.toImmutableList(),
        categoryName = this.categoryName
    )
}

/**
 * Converts a [MyBetsModel] to a [Bet2] UI model.
 */
fun MyBetsModel.toBetslipItemUiModel(
    resourceRepository: AppSettings,
    isExpanded: Boolean = true,
    eventLegMap: Map<Int, EventUiModel?> = emptyMap(),
    betLockStateMap: Map<Int, BetLegOdds> = emptyMap(),
    streamingContentLegMap: Map<Int, MyBetsStreamingState> = emptyMap()
): Bet2 {
    // A bet is special when its channel appears in the special bet types.
    val isSpecialBet = BetConstants.SpecialBetTypes.types.contains(channel)

    var legs = legs.map { leg ->
        val streamingState = streamingContentLegMap.getOrDefault(
            leg.documentId, MyBetsStreamingState()
        )
        // Lookups go by leg documentId; a leg missing from the maps starts as NotAvailable with a
        // default streaming state.
        leg.toGroupUiModel(
            previousEvent = eventLegMap[leg.documentId],
            previousBetLockState = betLockStateMap.getOrDefault(
                leg.documentId,
                BetLegOdds.NotAvailable
            ),
            previousTrackerState = streamingState.trackerState,
            liveStreamingUiModel = streamingState.liveStreamingUiModel
        )
    }.toImmutableList()

    // The bet offers bet lock if any mapped leg is selected or already locked, or if the model's
    // resultLockAvail flag is set; this always uses the uncollapsed legs.
    val isBetLockAvailable =
        legs.any {
            BetLegOddsStates.isSelected(
                it.betLockState.value
            )
                    || BetLegOddsStates.isAlreadyLocked(it.betLockState.value)
        } || this.resultLockAvail

    // Combinator bets show each leg as a single outcome listing all its selections
    val combinatorLegs = if (this.legs.any { BetTypeCatalog.betTypes.contains(it.decimal) })
        // If even one leg's decimal is a catalog bet type, every leg is collapsed, and these
        // collapsed legs are the ones placed in Bet2.
        this.legs.map { leg ->
            val mainOutcome = leg.outcomes.first()
            // compareBy orders null keys first, so outcomes without places come before the placed
            // ones.
            val comparator = compareBy<MyBetsOutcome> { it.places?.firstOrNull() }
            // The selections are joined one per line into the name of a single outcome.
            val combinationName = leg.outcomes.sortedWith(comparator)
                .joinToString("\n") { formatOutcomeText(resourceRepository, it) }
            // Both lock flags are false, so the collapsed leg's lock state depends only on the
            // leg's own isBetLocked flag and its result.
            val combinatorMainOutcome = MyBetsOutcome(
                id = mainOutcome.id,
                eventName = mainOutcome.eventName,
                tournamentName = mainOutcome.tournamentName,
                result = mainOutcome.result,
                // The combination's name waits for BetSlipUi.kt (listed): getCombinationName(resourceRepository.getResources(), leg.decimal ?: "")
                marketName = null,
                name = combinationName,
                categoryName = mainOutcome.categoryName,
                eventRef = mainOutcome.eventRef,
                isLive = mainOutcome.isLive,
                categoryRef = mainOutcome.categoryRef,
                startTime = mainOutcome.startTime,
                indication = mainOutcome.indication,
                resultLockAvailLeg = false,
                resultLocked = false
            )
            // copy keeps every other leg field, including documentId, so the map lookups below
            // still match.
            leg.copy(outcomes = listOf(combinatorMainOutcome))
        }.map { leg ->
            val streamingState = streamingContentLegMap.getOrDefault(
                leg.documentId, MyBetsStreamingState()
            )
            // No previousBetLockState is passed, so the collapsed legs start from NotAvailable.
            leg.toGroupUiModel(
                previousEvent = eventLegMap[leg.documentId],
                previousTrackerState = streamingState.trackerState,
                liveStreamingUiModel = streamingState.liveStreamingUiModel
            )
        }.toImmutableList()
    else legs

    // liveStake is always blank. The acca boost counts as applied only when a total potential
    // return is present. A bet counts as cancelled when it is unsettled and resultLockQualified.
    return Bet2(
        id = id,
        isSpecialBet = isSpecialBet,
        receiptID = receiptId,
        channel = channel,
        isSettled = isSettled,
        settledDate = settledDate.orEmpty(),
        legsCount = legs.size,
        placedDate = placedDate,
        isLive = isLive,
        liveStake = "",
        stake = stake,
        tokenStake = tokenStake,
        multiplier = lines,
        winnings = winnings,
        potentialWinnings = potentialPayout,
        betType = betType,
        cashout = cashout,
        isCashedOut = isCashedOut,
        legs = combinatorLegs,
        isSuspended = suspended,
        autoCashoutModel =
            if (autoCashout != null) AutoCashoutModel(
                cashoutLimit = autoCashout.autoCashoutLimit,
                cashoutState =
                    if (autoCashout.autoCashoutLimit != null) AutoCashoutState.RULE_ACTIVE
                    else AutoCashoutState.NO_RULE
            )
            else AutoCashoutModel(),
        accaBoostData = AccaBoostItem(
            isApplied = accaBoostInfo?.totalPotentialReturn.orEmpty().isNotEmpty(),
            percentage = accaBoostInfo?.percentage.orEmpty(),
            totalPotentialReturn = accaBoostInfo?.totalPotentialReturn.orEmpty(),
            campaignMessage = accaBoostInfo?.campaignMessage,
        ),
        cashoutStatus = status,
        cashoutHistoryModel = cashoutHistoryModelWrapper,
        qualifiedCampaigns = qualifiedCampaigns.toImmutableList(),
        collectStatus = collectStatus,
        isPartialCashoutAvailable = partialCashoutAvailable,
        isBetLockAvailable = isBetLockAvailable,
        isBetCancelled = !isSettled && this.resultLockQualified,
        expanded = mutableStateOf(isExpanded)
    )
}

/**
 * Converts a list of [MyBetsModel] to a list of [Bet2] UI models.
 */
fun List<MyBetsModel>.toBetslipItemUiModels(
    resourceRepository: AppSettings,
    expandedMap: Map<String, Boolean> = emptyMap(),
    eventMap: Map<String, Map<Int, EventUiModel?>> = emptyMap(),
    betLockMap: Map<String, Map<Int, BetLegOdds>> = emptyMap(),
    streamingContentMap: Map<String, Map<Int, MyBetsStreamingState>> = emptyMap()
): List<Bet2> = map { bet ->
    val isExpanded = if (expandedMap.isNotEmpty())
        // With a saved map, unknown bets default to expanded; with no map, only single-leg bets
        // expand, so a bet with one leg opens and a bet with three stays collapsed.
        expandedMap.getOrDefault(bet.id, true)
    else bet.legs.size == 1
    bet.toBetslipItemUiModel(
        resourceRepository = resourceRepository,
        isExpanded = isExpanded,
        eventLegMap = eventMap.getOrDefault(bet.id, emptyMap()),
        betLockStateMap = betLockMap.getOrDefault(bet.id, emptyMap()),
        streamingContentLegMap = streamingContentMap.getOrDefault(bet.id, emptyMap())
    )
}

/**
 * The list holds only the outcome's name, so joining with a space returns that name unchanged.
 */
private fun formatOutcomeText(
    resourceRepository: AppSettings,
    outcomeModel: MyBetsOutcome
): CharSequence {
    // The position's label waits for BetSlipUi.kt (listed):
    // listOf(getPositionLabel(resourceRepository.getResources(), outcomeModel.places?.firstOrNull()), outcomeModel.name)
    val objects = listOf(outcomeModel.name)

    return objects.joinToString(" ")
}

/**
 * Gathers the eventRef of every outcome in every leg and skips nulls; duplicates stay in the list.
 */
fun List<Bet2>.collectLegIds(): List<String> =
    this.flatMap { bet -> bet.legs.flatMap { leg -> leg.outcomes.mapNotNull { it.eventRef } } }

/**
 * Keeps only the bets whose isBetLockable is true.
 */
fun List<Bet2>.filterBetLockable(): List<Bet2> = filter { it.isBetLockable }.toImmutableList()

fun List<Bet2>.buildBetLockStateMap(avoidCheckingBetLock: Boolean): Map<String, Map<Int, BetLegOdds>> =
    if (avoidCheckingBetLock) {
        // Only the first lockable bet with a locked leg is recorded, and only its locked legs, as
        // SelectedFromPost; computeBetLockState then turns them into Selected if still available,
        // or NotAvailable otherwise.
        this
            .firstOrNull { it.isBetLockable && it.legs.isNotEmpty() && it.legs.any { leg -> BetLegOddsStates.isLocked(leg.betLockState.value) } }
            ?.let { bet ->
                mapOf(
                    (bet.id ?: "") to bet.legs.filter { BetLegOddsStates.isLocked(it.betLockState.value) }
                        .associate { leg -> leg.documentId to BetLegOdds.SelectedFromPost }
                )
            } ?: emptyMap()
    } else {
        // Takes a snapshot of every leg's current lock state for all lockable bets; a null id
        // becomes the key "", and with duplicate keys associate keeps the last.
        this
            .filter { it.isBetLockable }
            .associate { bet ->
                (bet.id ?: "") to bet.legs.associate { leg -> leg.documentId to leg.betLockState.value }
            }
    }


/**
 * Keeps bets that either carry a message or have finished loading.
 */
fun List<Bet2>.filterCompleted() = filter { !it.message.isNullOrEmpty() || it.loadStatus.value == LoadStatus.COMPLETED }

/**
 * Records the first outcome's event for each leg, which becomes eventLegMap when the list is
 * mapped again.
 */
fun List<Bet2>.buildEventMap(): Map<String, Map<Int, EventUiModel?>> = associate { thisBet ->
    ((thisBet.id ?: "")) to thisBet.legs
        .associate { leg ->
            leg.documentId to leg.outcomes.firstOrNull()?.event
        }
}

/**
 * With expandAll, every bet is stored as expanded; otherwise each bet keeps its current state.
 */
fun List<Bet2>.buildExpandedMap(expandAll: Boolean): Map<String, Boolean> =
    associate { (it.id ?: "") to (expandAll || it.expanded.value) }

/**
 * The middle is found by the map's iteration order, so sizes 4 and 5 both give index 2, the third
 * value; an empty map gives "".
 */
fun Map<String, String>.getMiddleValue(): String {
    val size = this.size
    val middleIndex = size / 2
    return this.values.elementAtOrNull(middleIndex) ?: ""
}

/**
 * Returns the first key in iteration order whose value matches, or "" if none does.
 */
fun Map<String, String>.findKeyByValue(value: String): String =
    this.entries.firstOrNull { it.value == value }?.key ?: ""

/**
 * An outcome whose event is null counts as not live; the bet's own isLive flag can still keep it.
 */
fun List<Bet2>.filterPlayableEvents(): List<Bet2> = filter { progressTrackerSubscribedBet ->
    progressTrackerSubscribedBet.legs.any { leg ->
        leg.outcomes.any {
            it.event?.live == true
        }
    }
            || progressTrackerSubscribedBet.isLive
}

/**
 * The suggestions are multiples of minValue up to 90% of maxAmount, starting at the first one that
 * reaches 10%. For example, minValue 1 and maxAmount 20 give 2.0 through 18.0. minValue must be
 * positive, or the loop never ends.
 */
// Nothing in the build calls it; waits for CurrencyFormatKt's Double?.truncateToDecimals (core.txt, listed):
// fun Bet2.buildStakeSuggestions(minStake: Double): List<String> {
//     val minValue = multiplier * minStake
//     val maxValue = maxAmount.parseAmount()
//     val maxTenPercentage = (0.1 * maxValue).truncateToDecimals()
//     val maxAvailable = (0.9 * maxValue).truncateToDecimals()
//     val totalAmountList = mutableListOf<Double>()
//     var currentTotal = minValue
//     while (currentTotal <= maxAvailable) {
//         totalAmountList.add(currentTotal)
//         currentTotal += minValue
//     }
//     val startIndex = if (maxTenPercentage > minValue) {
//         totalAmountList.indexOfFirst { it >= maxTenPercentage }
//     } else {
//         0
//     }
//     return totalAmountList.subList(startIndex, totalAmountList.size).map { it.toString() }
// }

fun Bet2.isBetLockEligible(betLockMaxAmount: Double): Boolean {
    // An unparseable or missing amount counts as 0.0.
    val maxAmount = maxAmount.parseAmount() ?: 0.0
    val userStake = (if (hasLiveStake) liveStake.parseAmount() else stake.parseAmount()) ?: 0.0
    // For example, maxAmount 10 and betLockMaxAmount 5 need a stake of at least 15, and
    // isBetLockEnabled must be true.
    return userStake >= maxAmount + betLockMaxAmount && isBetLockEnabled
}

/**
 * Saves each leg's tracker and streaming values so that the next toBetslipItemUiModels call can
 * restore them.
 */
fun List<Bet2>.buildStreamingContentMap(): Map<String, Map<Int, MyBetsStreamingState>>  =
    this.associate { bet ->
        (bet.id ?: "") to bet.legs.associate { leg ->
            leg.documentId to MyBetsStreamingState(
                trackerState = leg.trackerState.value,
                liveStreamingUiModel = leg.liveStreamingUiModel.value
            )
        }
    }

fun Map<String, String>.getValueAtStep(
    step: Int
): String {
    // step is a zero-based position in iteration order; any step out of range, negative ones
    // included, gives "".
    return this.entries.elementAtOrNull(step)?.value ?: ""
}
