/*
 * Applies parsed push messages to three kinds of client state, and builds subscription request
 * strings. Incoming text becomes a LiveServMessageModel through parseMessage. Each update path
 * then switches on the payload subtype, resolves it, prints it when isDebug is set, and acts on
 * it. toRequest turns it into a standalone EventChangeSink model. getBetSlipBets changes price
 * objects inside the given bet slip in place. updateAccaSelections returns a list holding copies
 * of the matching selections, and getCashoutBets rebuilds the one matching cash-out bet. Request
 * building passes straight through to the injected SubscriptionCodeBuilder.
 */
package unnamed

import gr.dorberen.sportsbook.domain.model.betslip.BetSlipModel
import gr.dorberen.sportsbook.domain.model.live_serv.payloads.CashoutSelection
import gr.dorberen.sportsbook.domain.model.live_serv.payloads.PayloadModel
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import kotlinx.coroutines.flow.update

/**
 * Applies LiveServ push messages to bet slip, match-acca and cash-out models,
 * converts them into update models and builds subscription requests.
 */
class LiveServUpdateHandler(
    private val liveServRequestMapper: SubscriptionCodeBuilder,
    private val liveServResponseMapper: LiveServResponseMapper,
    private val isDebug: Boolean,
    private val dispatcherProvider: CoroutineDispatchers,
) : BetMessageHandler {

    /**
     * Converts one message into an update model by reading fields from the resolved payload,
     * always through safe calls. A null payload therefore still yields a model, not an exception.
     * Its ids read "null", since toString on a null receiver returns that text, and its boolean
     * flags read false.
     */
    private fun toUpdateModel(message: LiveServMessageModel, isDebug: Boolean): EventChangeSink {
        return when (message.payload) {
            is PayloadModel.PayloadEventChange -> {
                // resolve() is treated as possibly returning null, so every field read below
                // guards against a missing payload.
                val payload = (message.payload as PayloadModel.PayloadEventChange).resolve()
                if (isDebug) {
                    // In debug mode the resolved payload goes to standard output, or a fixed
                    // marker naming the payload type when it is null.
                    println(payload?.toString() ?: "PayloadEventChange: is null")
                }
                // Each flag is true only when the converted value equals the named constant. A
                // missing status therefore gives suspended = false instead of failing.
                EventStatusUpdate(
                    eventId = payload?.eventId.toString(),
                    suspended = payload?.status?.toAccountStatus() == AccountStatus.suspended,
                    displayed = payload?.displayed?.toDisplay() == DisplayStatus.display,
                    resulted = payload?.result_conf?.toResulted() == ResultedStatus.resulted,
                    started = payload?.isStarted?.toStartFlag() == StartFlag.started
                )
            }

            is PayloadModel.PayloadPriceChange -> {
                val payload = (message.payload as PayloadModel.PayloadPriceChange).resolve()
                if (isDebug) {
                    println(payload?.toString() ?: "PayloadPriceChange: is null")
                }
                // price takes the payout entry whose winPlaceOverrideRef is "WIN_BASE", while
                // basePrice takes the first entry whatever its ref. Both fall back to "0.00". For
                // example, entries [("A", "2.10"), ("WIN_BASE", "2.30")] give price "2.30" and
                // basePrice "2.10".
                PriceChangeModel(
                    outcomeId = payload?.outcomeId.toString(),
                    price = payload?.potentialPayout?.find { it.winPlaceOverrideRef == "WIN_BASE" }?.value ?: "0.00",
                    basePrice = payload?.potentialPayout?.firstOrNull()?.value ?: "0.00",
                    numerator = payload?.numerator,
                    denominator = payload?.denominator
                )
            }


            is PayloadModel.PayloadHandicapChange -> {
                val payload = (message.payload as PayloadModel.PayloadHandicapChange).resolve()
                if (isDebug) {
                    println(payload?.toString() ?: "PayloadHandicapChange: is null")
                }
                HandicapChangeModel(
                    marketId = payload?.marketId.toString(),
                    handicapHigh = payload?.handicapHigh,
                    handicapValues = payload?.handicapValues
                )
            }

            is PayloadModel.PayloadOutcomeChange -> {
                val payload = (message.payload as PayloadModel.PayloadOutcomeChange).resolve()
                if (isDebug) {
                    println(payload?.toString() ?: "PayloadOutcomeChange: is null")
                }
                OutcomeChangeModel(
                    outcomeId = payload?.outcomeId.toString(),
                    eventId = payload?.eventId.toString(),
                    marketId = payload?.marketId.toString(),
                    suspended = payload?.status?.toAccountStatus() == AccountStatus.suspended,
                    displayed = payload?.displayed?.toDisplay() == DisplayStatus.display
                )
            }

            is PayloadModel.PayloadMarketChange -> {
                val payload = (message.payload as PayloadModel.PayloadMarketChange).resolve()
                if (isDebug) {
                    println(payload?.toString() ?: "PayloadMarketChange: is null")
                }

                // isPrimary needs flags to contain "PRI", and the == true check turns null flags
                // into false. type is marketCode as text, so an absent code becomes "null".
                PeriodUpdate(
                    eventId = payload?.eventId.toString(),
                    marketId = payload?.marketId.toString(),
                    type = payload?.marketCode.toString(),
                    suspended = payload?.status?.toAccountStatus() == AccountStatus.suspended,
                    displayed = payload?.displayed?.toDisplay() == DisplayStatus.display,
                    isPrimary = payload?.flags?.contains("PRI") == true,
                    handicap = payload?.handicapChange
                )
            }

            is PayloadModel.PayloadEventPeriodChange -> {
                val payload = (message.payload as PayloadModel.PayloadEventPeriodChange).resolve()
                if (isDebug) {
                    println(payload?.toString() ?: "PayloadEventPeriodChange: is null")
                }
                // The period fields pass through unchanged and stay null when the payload or the
                // field is missing.
                EventPeriodChangeModel(
                    eventId = payload?.eventId.toString(),
                    lastUpdate = payload?.lastUpdate,
                    state = payload?.state,
                    code = payload?.code,
                    offset = payload?.offset
                )
            }

            is PayloadModel.PayloadEventFactChange -> {
                val payload = (message.payload as PayloadModel.PayloadEventFactChange).resolve()
                if (isDebug) {
                    println(payload?.toString() ?: "PayloadEventFactChange: is null")
                }
                // The fact fields are copied as they are. Only eventId is turned into text.
                EventFactChangeModel(
                    eventId = payload?.eventId.toString(),
                    periodCode = payload?.periodCode,
                    code = payload?.code,
                    participantId = payload?.participantId,
                    value = payload?.value,
                    periodIndex = payload?.periodIndex
                )
            }


            else -> {
                if (isDebug) {
                    println("Unknown payload type - message id: ${message.id}")
                }
                // Payload types with no branch here, including cash-out changes, produce
                // NoOpUpdate rather than an exception.
                NoOpUpdate
            }
        }
    }

    /**
     * Works on the caller's bet slip object directly: matched price models are changed in place,
     * and Updated wraps that same instance. Unchanged means no outcome referenced the pushed
     * event, market or outcome id. In every branch only the first price of the first matching
     * outcome is touched.
     */
    private fun updateBetSlip(
        betSlip: BetSlipModel,
        message: LiveServMessageModel,
        isDebug: Boolean
    ): UpdateResult<BetSlipModel> {
        when (message.payload) {
            is PayloadModel.PayloadEventChange -> {
                val payload = (message.payload as PayloadModel.PayloadEventChange).resolve()
                if (isDebug) {
                    println(payload?.toString() ?: "PayloadEventChange: is null")
                }
                // The status is computed once, before the loop, so every pass writes the same
                // value.
                val isSuspended = payload?.status?.toAccountStatus() == AccountStatus.suspended
                // Prices are updated in place; the mapped list itself is not used
                val existing = betSlip.outcomes.find { it.eventRef == payload?.eventId.toString() }
                if (existing != null) {
                    // Each pass looks up the same outcome and writes the same flag, so the final
                    // state matches a single assignment. When singleBets is empty the flag is left
                    // as it was, but the result is still Updated.
                    betSlip.singleBets.map { _ ->
                        betSlip.outcomes
                            .find { it.eventRef == payload?.eventId.toString() }
                            ?.prices
                            ?.firstOrNull()
                            ?.also { it.eventSuspended = isSuspended }
                    }
                    return UpdateResult.Updated(betSlip)
                }
                return UpdateResult.Unchanged
            }

            is PayloadModel.PayloadMarketChange -> {
                val payload = (message.payload as PayloadModel.PayloadMarketChange).resolve()
                if (isDebug) {
                    println(payload?.toString() ?: "PayloadMarketChange: is null")
                }
                val isSuspended = payload?.status?.toAccountStatus() == AccountStatus.suspended
                // Market messages are matched through marketRef, so any outcome of the market
                // qualifies.
                val existing = betSlip.outcomes.find { it.marketRef == payload?.marketId.toString() }
                if (existing != null) {
                    betSlip.singleBets.map { _ ->
                        val outcome = betSlip.outcomes
                            .find { it.marketRef == payload?.marketId.toString() }
                        // Only the first price carries the market flags and the handicap line.
                        val price = outcome?.prices?.firstOrNull()

                        price?.let { priceModel ->
                            priceModel.marketSuspended = isSuspended
                            // The line is shifted only when the pushed handicapChange equals
                            // neither the current high nor the current low end. After a shift,
                            // both ends hold the same value from AmountParser.add, and lineChanged
                            // marks the change for the slip.
                            if (priceModel.handicapHigh != payload?.handicapChange
                                && priceModel.handicapLow != payload?.handicapChange
                            ) {
                                // The current high end is parsed first so it can be combined with
                                // the pushed change.
                                val hcap = AmountParser.parse(priceModel.handicapHigh)
                                val hDelta = AmountParser.add(payload?.handicapChange, hcap)

                                priceModel.handicapHigh = hDelta
                                priceModel.handicapLow = hDelta
                                priceModel.lineChanged = true
                            }
                        }
                    }
                    return UpdateResult.Updated(betSlip)
                }
                return UpdateResult.Unchanged
            }

            is PayloadModel.PayloadPriceChange -> {
                val payload = (message.payload as PayloadModel.PayloadPriceChange).resolve()
                if (isDebug) {
                    println(payload?.toString() ?: "PayloadPriceChange: is null")
                }
                // Price messages are matched on the outcome id itself.
                val existing = betSlip.outcomes.find { it.id == payload?.outcomeId.toString() }
                if (existing != null) {
                    val price = betSlip.outcomes
                        .find { it.id == payload?.outcomeId.toString() }
                        ?.prices
                        ?.firstOrNull()

                    // The new decimal comes from the first payout entry, not the "WIN_BASE" one
                    // that toUpdateModel uses. When no payout is sent, the old decimal is kept and
                    // the direction is resolved from two equal values.
                    price?.let { priceModel ->
                        val newDecimal = payload?.potentialPayout?.firstOrNull()?.value ?: priceModel.decimal

                        // The direction must be computed before decimal is overwritten, because it
                        // compares the incoming value with the stored one.
                        priceModel.priceDirection = PriceDirectionResolver.resolve(newDecimal, priceModel.decimal)
                        // The old decimal is saved so the change test below still has it after the
                        // assignment.
                        val priceCompare = priceModel.decimal
                        priceModel.decimal = newDecimal
                        // priceChanged only ever becomes true here. Once set, a later message
                        // repeating the same price leaves it true.
                        priceModel.priceChanged = priceModel.priceChanged || priceCompare != newDecimal
                        // Fractional parts keep their stored values when the payload leaves them
                        // out.
                        priceModel.numerator = payload?.numerator ?: priceModel.numerator
                        priceModel.denominator = payload?.denominator ?: priceModel.denominator
                    }
                    return UpdateResult.Updated(betSlip)
                }
                return UpdateResult.Unchanged
            }

            is PayloadModel.PayloadHandicapChange -> {
                val payload = (message.payload as PayloadModel.PayloadHandicapChange).resolve()
                if (isDebug) {
                    println(payload?.toString() ?: "PayloadHandicapChange: is null")
                }
                val existing = betSlip.outcomes.find { it.marketRef == payload?.marketId.toString() }
                if (existing != null) {
                    // The handicap style comes from the first price's handicapSortRef. With no
                    // price or no sort ref it is null, which takes the non-Asian path.
                    val handicapType = existing.prices?.firstOrNull()?.handicapSortRef?.let { HandicapTypeMapper.map(it) }
                    // For Asian lines the outcome takes the home or away values according to its
                    // teamSide, after splitHandicap. An outcome with any other side is left as it
                    // is but still reported as Updated.
                    if (handicapType == HandicapType.ASIAN) {
                        if (existing.teamSide == Venue.HOME) {
                            existing.setHandicapSides(splitHandicap(payload?.handicapValues?.home))
                        } else if (existing.teamSide == Venue.AWAY) {
                            existing.setHandicapSides(splitHandicap(payload?.handicapValues?.away))
                        }
                    } else {
                        // All other handicap styles apply only the high value.
                        existing.applyHandicapPayload(payload?.handicapHigh)
                    }
                    return UpdateResult.Updated(betSlip)
                }
                return UpdateResult.Unchanged
            }

            is PayloadModel.PayloadOutcomeChange -> {
                val payload = (message.payload as PayloadModel.PayloadOutcomeChange).resolve()
                if (isDebug) {
                    println(payload?.toString() ?: "PayloadOutcomeChange: is null")
                }
                val existing = betSlip.outcomes.find { it.id == payload?.outcomeId.toString() }
                if (existing != null) {
                    // The suspended flag is set straight from the status, so a message without a
                    // status clears an existing suspension.
                    betSlip.singleBets.map { _ ->
                        val outcome = betSlip.outcomes
                            .find { it.id == payload?.outcomeId.toString() }
                        val price = outcome?.prices?.firstOrNull()

                        price?.let { priceModel ->
                            priceModel.outcomeSuspended = payload?.status?.toAccountStatus() == AccountStatus.suspended
                        }
                    }
                    return UpdateResult.Updated(betSlip)
                }
                return UpdateResult.Unchanged
            }

            else -> {
                // Event period and event fact changes, which toUpdateModel does convert, end here
                // and leave the slip Unchanged.
                if (isDebug) {
                    println("Unknown payload type - message id: ${message.id}")
                }
                return UpdateResult.Unchanged
            }
        }
    }

    /**
     * Returns a list of the same length and order. Matching entries are replaced by copies and the
     * rest keep their instance. Each matching entry also calls betBuildMatchAcca(true) once, so
     * zero matches mean no call, and three matches mean three calls.
     */
    private fun updateMatchAccaSelections(
        matchAccaSelections: List<EventOutcome>,
        message: LiveServMessageModel,
        isDebug: Boolean,
        betBuildMatchAcca: (Boolean) -> Unit,
    ): List<EventOutcome> {
        return when (message.payload) {
            is PayloadModel.PayloadEventChange -> {
                val payload = (message.payload as PayloadModel.PayloadEventChange).resolve()
                if (isDebug) {
                    println(payload?.toString() ?: "PayloadEventChange: is null")
                }
                matchAccaSelections.map { outcome ->
                    if (outcome.eventId == payload?.eventId.toString()) {
                        val suspended = payload?.status?.toAccountStatus() == AccountStatus.suspended
                        // The hidden flag tests for nonDisplay, not for display, so a missing
                        // displayed value gives false, meaning visible.
                        val nonDisplayed = payload?.displayed?.toDisplay() == DisplayStatus.nonDisplay
                        // copy on a data class reuses property references, so the copy shares this
                        // suspendedState flow. Anyone collecting it sees the new state before the
                        // returned list is stored.
                        outcome.suspendedState.update { suspended }
                        betBuildMatchAcca(true)
                        outcome.copy(
                            eventSuspended = suspended,
                            eventNonDisplayed = nonDisplayed
                        )
                    } else {
                        outcome
                    }
                }
            }

            is PayloadModel.PayloadMarketChange -> {
                val payload = (message.payload as PayloadModel.PayloadMarketChange).resolve()
                if (isDebug) {
                    println(payload?.toString() ?: "PayloadMarketChange: is null")
                }
                matchAccaSelections.map { outcome ->
                    if (outcome.marketId == payload?.marketId.toString()) {
                        // Market-level flags go to marketSuspended and marketNonDisplayed, so
                        // event-level flags set by the event branch survive.
                        val suspended = payload?.status?.toAccountStatus() == AccountStatus.suspended
                        val nonDisplayed = payload?.displayed?.toDisplay() == DisplayStatus.nonDisplay
                        outcome.suspendedState.update { suspended }
                        betBuildMatchAcca(true)
                        outcome.copy(
                            marketSuspended = suspended,
                            marketNonDisplayed = nonDisplayed
                        )
                    } else {
                        outcome
                    }
                }
            }

            is PayloadModel.PayloadPriceChange -> {
                val payload = (message.payload as PayloadModel.PayloadPriceChange).resolve()
                if (isDebug) {
                    println(payload?.toString() ?: "PayloadPriceChange: is null")
                }
                matchAccaSelections.map { outcome ->
                    if (outcome.id == payload?.outcomeId.toString()) {
                        // Only the first price is rebuilt, and missing payload fields keep the old
                        // values. With prices [p1, p2], the result is [p1', p2]. With no prices,
                        // listOfNotNull(null) gives an empty list.
                        val price = outcome.prices.firstOrNull()?.let { price ->
                            price.copy(
                                decimal = payload?.potentialPayout?.firstOrNull()?.value ?: price.decimal,
                                numerator = payload?.numerator ?: price.numerator,
                                denominator = payload?.denominator ?: price.denominator
                            )
                        }
                        betBuildMatchAcca(true)
                        outcome.copy(prices = listOfNotNull(price) + outcome.prices.drop(1))
                    } else {
                        outcome
                    }
                }
            }

            is PayloadModel.PayloadHandicapChange -> {
                val payload = (message.payload as PayloadModel.PayloadHandicapChange).resolve()
                if (isDebug) {
                    println(payload?.toString() ?: "PayloadHandicapChange: is null")
                }
                matchAccaSelections.map { outcome ->
                    if (outcome.marketId == payload?.marketId.toString()) {
                        // The new high handicap falls back to the current first price's value and
                        // then to "". This branch keeps only the rebuilt first price, so [p1, p2]
                        // becomes [p1'].
                        val price = outcome.prices.firstOrNull()?.let { price ->
                            val handlicap: String =
                                payload?.handicapHigh ?: outcome.prices.firstOrNull()?.handicapHigh ?: ""
                            price.copy(handicapHigh = handlicap)
                        }
                        betBuildMatchAcca(true)
                        outcome.copy(prices = listOfNotNull(price))
                    } else {
                        outcome
                    }
                }
            }

            is PayloadModel.PayloadOutcomeChange -> {
                val payload = (message.payload as PayloadModel.PayloadOutcomeChange).resolve()
                if (isDebug) {
                    println(payload?.toString() ?: "PayloadOutcomeChange: is null")
                }
                matchAccaSelections.map { outcome ->

                    if (outcome.id == payload?.outcomeId.toString()) {
                        // Outcome-level flags are stored separately from event and market flags,
                        // while all three write the same shared suspendedState.
                        val suspended = payload?.status?.toAccountStatus() == AccountStatus.suspended
                        val nonDisplayed = payload?.displayed?.toDisplay() == DisplayStatus.nonDisplay
                        outcome.suspendedState.update { suspended }
                        betBuildMatchAcca(true)
                        outcome.copy(
                            outcomeSuspended = suspended,
                            outcomeNonDisplayed = nonDisplayed
                        )
                    } else {
                        outcome
                    }
                }
            }

            else -> {
                if (isDebug) {
                    println("Unknown payload type - message id: ${message.id}")
                }
                // Unhandled types return the input list itself and never call the callback.
                matchAccaSelections
            }
        }
    }

    /**
     * Passes the handler's own isDebug setting into the selection update.
     */
    override fun updateAccaSelections(
        message: LiveServMessageModel,
        matchAccaSelections: List<EventOutcome>,
        betBuildMatchAcca: (Boolean) -> Unit
    ): List<EventOutcome> = updateMatchAccaSelections(matchAccaSelections, message, isDebug, betBuildMatchAcca)

    /**
     * The channel's channelId is passed next to the channel itself.
     */
    override fun buildEventsRequest(events: List<String>, messageType: SubscriptionChannel): String =
        liveServRequestMapper.buildEventsCode(events, messageType, messageType.channelId)

    /**
     * The cash-out subscription model and channel are handed over unchanged.
     */
    override fun buildSubscriptionRequest(subscriptionModel: CashoutSubscriptionModel, messageType: SubscriptionChannel): String =
        liveServRequestMapper.buildSubscriptionCode(subscriptionModel, messageType)

    /**
     * Only cash-out payloads can change a bet. Ids are formed by prefixing "O-" to the payload's
     * betId, so a null payload searches for "O-null" and normally returns Unchanged. Only the
     * first bet with that id is rebuilt, and the caller must put it back into its own list.
     */
    override fun getCashoutBets(message: LiveServMessageModel, cashoutBets: List<MyBetsModel>): UpdateResult<MyBetsModel> {
        return when (message.payload) {
            is PayloadModel.PayloadCashoutChange -> {
                val payload = (message.payload as PayloadModel.PayloadCashoutChange).resolve()
                if (isDebug) {
                    println(payload?.toString() ?: "PayloadCashoutChange: is null")
                }
                val betId = "O-${payload?.betId}"
                val existing = cashoutBets.find { it.id == betId }

                if (existing != null) {
                    val updatedBets = cashoutBets.firstOrNull { it.id == betId }?.let { bet ->
                        val ticketAmount = payload?.cashoutAvailable == false
                        // The cash-out amount is copied as it is, so a payload without one clears
                        // the bet's stored amount.
                        val cashoutAmount = payload?.cashoutAmount
                        // Legs and outcomes are rebuilt as copies even when no selection matches,
                        // so the bet returned is always a new object.
                        val updatedLegs = bet.legs.map { leg ->
                            val updatedOutcomes = leg.outcomes.map { outcome ->
                                val selection: CashoutSelection? = payload?.hierachyInfo
                                    ?.find { it?.selection?.id == outcome.id }
                                    ?.selection
                                val updateOutcomes = if (selection == null) {
                                    outcome
                                } else {
                                    // The one-letter result codes map to LOSS, VOID and WON. Any
                                    // other code keeps the outcome's earlier result: "W" gives
                                    // WON, while "X" changes nothing.
                                    val result = when (selection.result) {
                                        "L" -> BetStatus2.LOSS
                                        "V" -> BetStatus2.VOID
                                        "W" -> BetStatus2.WON
                                        else -> outcome.result
                                    }
                                    outcome.copy(result = result)
                                }
                                updateOutcomes
                            }
                            leg.copy(outcomes = updatedOutcomes)
                        }
                        // A payload that leaves out partialCashoutAvailable marks partial cash-out
                        // as available.
                        val partialCashoutAvailable = payload?.partialCashoutAvailable ?: true

                        bet.copy(
                            cashout = cashoutAmount,
                            legs = updatedLegs,
                            suspended = ticketAmount,
                            partialCashoutAvailable = partialCashoutAvailable
                        )
                    }
                    // The rebuilt bet is found whenever existing was found, so this branch yields
                    // Updated.
                    updatedBets?.let { UpdateResult.Updated(it) } ?: UpdateResult.Unchanged

                } else {
                    UpdateResult.Unchanged
                }
            }

            else -> {
                if (isDebug) {
                    println("Unknown payload type - message id: ${message.id}")
                }
                UpdateResult.Unchanged
            }
        }
    }

    /**
     * Parsing is left entirely to the injected LiveServResponseMapper.
     */
    override fun parseMessage(message: String): LiveServMessageModel = liveServResponseMapper.parse(message)

    /**
     * Uses the handler's isDebug setting for the conversion.
     */
    override fun toRequest(message: LiveServMessageModel): EventChangeSink = toUpdateModel(message, isDebug)

    /**
     * The slip passed in is changed in place, whatever the result.
     */
    override fun getBetSlipBets(message: LiveServMessageModel, betSlip: BetSlipModel): UpdateResult<BetSlipModel> =
        updateBetSlip(betSlip, message, isDebug)

    companion object
}
