/*
 * Consumes live updates for a fixed list of UI events and applies each one by type, changing
 * observable values on the shared event, market, outcome, price, team and clock models in place.
 * Some updates also emit an EventChange2 downstream, such as Refresh, Started, Resulted,
 * ScoreChanged or NewMarket. Markets that are not yet known are fetched through the owner's events
 * API and either replace a market with the same id or are appended together with their
 * collections. Updates run one at a time in the order the upstream flow delivers them, so each
 * update sees the state left by the one before.
 */
package unnamed

import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class EventUpdateCollector(
    private val events: List<EventUiModel>,
    private val reloadMarkets: Boolean,
    private val marketsIncludedList: List<String>,
    private val marketsExcludedList: List<String>,
    private val owner: EventUiModelSubscriptionUseCaseImpl,
    private val collector: FlowCollector<EventChange2>,
) : FlowCollector<EventChangeSink> {

    override suspend fun emit(value: EventChangeSink) = handleUpdate(value)

    /**
     * Returns the first event with a matching id, or null when none matches, in which case callers
     * drop the update.
     */
    private fun findEvent(id: String?) = events.firstOrNull { it.id == id }

    private suspend fun handleUpdate(update: EventChangeSink) {
        when (update) {
            is PriceChangeModel -> {
                // Outcome ids are searched across every event and market, and only the first match
                // is updated.
                val outcome = events
                    .flatMap { it.markets.value }
                    .flatMap { it.outcomes }
                    .firstOrNull { it.id == update.outcomeId }
                    ?: return
                outcome.prices.forEach { price ->
                    price.decimal.value   = if (price.priceType == "LP_BASE") update.basePrice else update.price
                    update.denominator?.let { price.denominator.value = it.toInt() }
                    update.numerator?.let   { price.numerator.value   = it.toLong() }
                }
            }

            is HandicapChangeModel -> {
                val market = events
                    .flatMap { it.markets.value }
                    .firstOrNull { it.id == update.marketId }
                    ?: return
                // Markets in any group other than "AH" shift every outcome by one shared handicap.
                // Asian handicap markets give each outcome the home or away values according to
                // its subtype, and outcomes of any other side are left alone.
                if (market.groupCode != "AH") {
                    owner.updateHandicapHigh(market, update.handicapHigh)
                } else {
                    market.outcomes.forEach { outcome ->
                        when (parseHandicapSide(outcome.subType)) {
                            HandicapSide.AWAY -> owner.updateHandicapSides(outcome, splitHandicap(update.handicapValues?.away))
                            HandicapSide.HOME -> owner.updateHandicapSides(outcome, splitHandicap(update.handicapValues?.home))
                            else -> {}
                        }
                    }
                }
            }

            is PeriodUpdate -> {
                // A null marketId becomes the text "null" here, so that update matches no existing
                // market.
                val marketId = update.marketId.toString()
                when {
                    events.any { ev -> ev.markets.value.any { it.id == marketId } } -> {
                        val existingMarket = events
                            .flatMap { it.markets.value }
                            .firstOrNull { it.id == update.marketId }
                            ?: return
                        val oldHandicap = existingMarket.allOutcomesActive()
                        // This is true when the market's all-outcomes-active state equals
                        // update.displayed; for example, active outcomes and displayed=true emit
                        // Refresh after the loop.
                        val newHandicap = oldHandicap != !update.displayed
                        existingMarket.isMarketDisplayed.value = update.displayed
                        existingMarket.isSuspended.value = update.suspended
                        existingMarket.outcomes.forEach { outcomeUi ->
                            outcomeUi.marketSuspended.value = update.suspended
                            outcomeUi.marketDisplayed.value = update.displayed
                            val priceUi = outcomeUi.prices.firstOrNull()
                            // An outcome is re-priced only when the incoming handicap differs from
                            // both stored sides. Its first price then gets the value combined with
                            // the old high on both sides, and its description becomes the name
                            // plus that value.
                            if (priceUi != null &&
                                priceUi.handicapHigh.value != update.handicap &&
                                priceUi.handicapLow.value  != update.handicap
                            ) {
                                val prev = AmountParser.parse(priceUi.handicapHigh.value)
                                val newAmountStr = AmountParser.add(update.handicap, prev)
                                priceUi.handicapHigh.value = newAmountStr
                                priceUi.handicapLow.value  = newAmountStr
                                outcomeUi.description.value = "${outcomeUi.name} $newAmountStr"
                            }
                        }
                        if (newHandicap) collector.emit(EventChange2.Refresh)
                    }
                    // Unknown markets are fetched only when reloadMarkets is false; otherwise the
                    // update is dropped.
                    !reloadMarkets -> {
                        if (events.none { it.id == update.eventId.toString() }) return
                        // The type filter applies only when the include list is not empty. In that
                        // case a type must be included and not excluded, and with an empty include
                        // list every type passes, whatever the exclude list holds.
                        if (marketsIncludedList.isNotEmpty() &&
                            (!marketsIncludedList.contains(update.type) || marketsExcludedList.contains(update.type)))
                            return
                        val pmarketId = update.marketId ?: ""
                        val peventId  = update.eventId ?: ""
                        // The update's handicap becomes the prefix that applyNewMarketForPeriod
                        // applies to the fetched outcomes.
                        val prefix    = update.handicap ?: ""
                        val newMarket = owner.eventsUseCase.getMarketSelections(peventId, pmarketId, owner.languageUseCase.languageCode)
                        applyNewMarketForPeriod(newMarket, peventId, pmarketId, prefix)
                    }
                }
            }

            is EventStatusUpdate -> {
                val event = findEvent(update.eventId) ?: return
                // The old flags are read before being overwritten, so resolveEventChange can
                // detect a false-to-true change. One change is emitted per update, and it may be
                // Unchanged.
                val oldStarted  = event.started.value
                val oldResulted = event.resulted.value
                event.suspended.value = update.suspended
                event.displayed.value = update.displayed
                event.started.value   = update.started
                // Event-level suspended and displayed flags are copied onto every outcome of every
                // market of the event.
                event.markets.value.forEach { market ->
                    market.outcomes.forEach { outcome ->
                        outcome.eventSuspended.value = update.suspended
                        outcome.eventDisplayed.value = update.displayed
                    }
                }
                event.resulted.value = update.resulted
                collector.emit(owner.resolveEventChange(update, event.id, oldStarted, oldResulted))
            }

            is NoOpUpdate -> { /* ignored */ }

            is OutcomeChangeModel -> {
                val event = findEvent(update.eventId) ?: return
                // The outcome is searched across all events, but the market must belong to the
                // event named by the update, or the update is dropped.
                val outcomeExists = events.any { ev ->
                    ev.markets.value.any { m -> m.outcomes.any { o -> o.id == update.outcomeId } }
                }
                when {
                    outcomeExists -> {
                        val market = event.markets.value.firstOrNull { it.id == update.marketId } ?: return@handleUpdate
                        val oldHandicap = market.allOutcomesActive()
                        market.outcomes.firstOrNull { it.id == update.outcomeId }?.let { outcome ->
                            outcome.suspended.value = update.suspended
                            outcome.displayed.value = update.displayed
                        }
                        val newHandicap = market.allOutcomesActive()
                        // Refresh is emitted only when toggling this outcome changes whether all
                        // of the market's outcomes are active.
                        if (oldHandicap != newHandicap) collector.emit(EventChange2.Refresh)
                    }
                    // A displayed outcome that is not yet known triggers a fetch of its whole
                    // market.
                    update.displayed && !update.eventId.isNullOrEmpty() && !update.marketId.isNullOrEmpty() -> {
                        val peventId  = event.id
                        val pmarketId = update.marketId.toString()
                        val newMarket = owner.eventsUseCase.getMarketSelections(peventId, pmarketId, owner.languageUseCase.languageCode)
                        applyNewMarket(newMarket, event, update.marketId)
                    }
                }
            }

            is EventPeriodChangeModel -> {
                val eventUi = findEvent(update.eventId) ?: return@handleUpdate
                val clockUi = eventUi.clock ?: return@handleUpdate

                // The server offset is advanced by the seconds elapsed since its last update, or
                // by 0 without a timestamp; for example, offset 120 sent 5 seconds ago gives 125.
                // A null update.offset makes the offset null.
                val newOffset = update.lastUpdate?.getSecondsSince() ?: 0
                var offset = clockUi.offset
                // Sports in SupportedSportIds take a new offset only from ALL-type updates, so
                // their other updates keep the current offset. All other sports always take it.
                if (eventUi.sportId in SupportedSportIds.sportIds) {
                    if (parseGameType(update.code) == GameType2.ALL)
                        offset = update.offset?.plus(newOffset)
                } else {
                    offset = update.offset?.plus(newOffset)
                }
                val newState: EventStatus? = update.state?.let { parseStatus(it) }
                val newType = parseGameType(update.code) ?: GameType2.UNKNOWN

                // The timer restarts when the offset changes, when the type changes, or when the
                // state changes to anything other than stopped.
                val refreshTimer = offset != clockUi.offset ||
                    (newState != EventStatus.stopped && newState != clockUi.state) ||
                    newType != clockUi.type

                clockUi.state  = newState
                clockUi.offset = offset
                clockUi.type   = newType

                // Starting comes before stopping, so an update that both changes the clock and
                // reports stopped leaves the timer stopped.
                if (refreshTimer) eventUi.startTimer(Dispatchers.Main, CoroutineDispatchers.background)
                if (newState == EventStatus.stopped) eventUi.stopTimer()
            }

            is EventFactChangeModel -> {
                val eventUi = findEvent(update.eventId) ?: return@handleUpdate
                val periodKey = ScoreKeys.combine(update.periodCode, update.periodIndex?.toIntOrNull())
                val scoreKey = ScoreKeys.append(periodKey, update.code ?: "")
                // Every fact value is stored under its period-and-code key, whatever the code is.
                update.value?.let { eventUi.commentaryData.periodFactMap[scoreKey] = it }
                val homeTeam = eventUi.homeTeam
                val awayTeam = eventUi.awayTeam

                // Only the value "HOME" marks the home team as serving; any other value, null
                // included, marks the away team as serving.
                if (update.periodCode == "ALL" && update.code == "SERVE") {
                    homeTeam?.isServing?.value = (update.value == "HOME")
                    awayTeam?.isServing?.value = (update.value != "HOME")
                }

                // Any participant that does not match the home team's id is treated as the away
                // team.
                val team = if (update.participantId == homeTeam?.id) homeTeam else awayTeam
                if (team != null && update.value != null) team.periodScoreMap[periodKey] = update.value

                when {
                    update.periodCode == "ALL" && update.code == "SCORE" -> {
                        // Clocks flagged as set-based take the overall score into score.set, and
                        // all others take it into score.score.
                        if (eventUi.clock?.setBased == true) team?.score?.set?.value = update.value.orEmpty()
                        else                                 team?.score?.score?.value = update.value.orEmpty()
                        collector.emit(EventChange2.ScoreChanged(eventUi.id))
                    }
                    update.periodCode == "SET"   && update.code == "SCORE" -> {
                        val existingSet = eventUi.commentaryData.periods
                            ?.firstOrNull { it.periodIndex.toString() == update.periodIndex }
                        // A set index not yet in the commentary periods starts a new set. It is
                        // prepended, becomes the clock's current set, and both teams' games and
                        // points reset to "0". If the periods list is null, it stays null.
                        if (existingSet == null) {
                            eventUi.commentaryData.periods = eventUi.commentaryData.periods?.let {
                                owner.prependPeriodImpl(it, update.periodIndex?.toInt() ?: 0, "SET", "SCORE")
                            }
                            eventUi.clock?.set = update.periodIndex
                            homeTeam?.score?.games?.value = "0"
                            homeTeam?.score?.points?.value = "0"
                            awayTeam?.score?.games?.value = "0"
                            awayTeam?.score?.points?.value = "0"
                        } else {
                            team?.score?.games?.value = update.value.orEmpty()
                        }
                        collector.emit(EventChange2.ScoreChanged(eventUi.id))
                    }
                    update.periodCode == "GAME"  && update.code == "DISPLAY_SCORE" -> {
                        // Games are looked up only under the set with the greatest id, compared as
                        // strings.
                        val existingGame = eventUi.commentaryData.periods
                            ?.maxByOrNull { it.id ?: "" }
                            ?.periods
                            ?.firstOrNull { it.periodIndex.toString() == update.periodIndex }
                        if (existingGame == null) {
                            eventUi.commentaryData.periods?.maxByOrNull { it.id ?: "" }?.let { lastSet ->
                                val games = lastSet.periods
                                    ?.let { owner.prependPeriodImpl(it, update.periodIndex?.toIntOrNull() ?: 0, "GAME", "DISPLAY_SCORE") }
                                // The last set is found by identity and replaced with a copy
                                // holding the extended game list, so the periods list itself is
                                // reassigned instead of being changed in place.
                                eventUi.commentaryData.periods = eventUi.commentaryData.periods
                                    ?.map { if (it === lastSet) it.copy(periods = games) else it }
                            }
                            homeTeam?.score?.points?.value = "0"
                            awayTeam?.score?.points?.value = "0"
                            eventUi.clock?.points?.value = "0"
                        } else {
                            // A known game takes its formatted display score, which goes to the
                            // team's points and to the clock's points.
                            val displayScore = update.value?.let { ScoreKeys.formatGameScore(it) }
                            team?.score?.points?.value = displayScore.orEmpty()
                            eventUi.clock?.points?.value = displayScore
                        }
                        collector.emit(EventChange2.ScoreChanged(eventUi.id))
                    }
                    update.periodCode == "ALL"   && update.code == "RED_CARDS" ->
                        team?.redCards?.let { cards -> cards.value = update.value?.toIntOrNull() ?: cards.value }
                    update.periodCode == "ALL"   && update.code == "YELLOW_CARDS" ->
                        team?.yellowCards?.let { cards -> cards.value = update.value?.toIntOrNull() ?: cards.value }
                    update.periodCode == "ALL"   && update.code == "YELLOW_RED_CARDS" ->
                        team?.yellowRedCards?.let { cards -> cards.value = update.value?.toIntOrNull() ?: cards.value }
                    update.periodCode == "ALL"   && update.code == "CORNERS" ->
                        team?.corners?.let { corners -> corners.value = update.value?.toIntOrNull() ?: corners.value }
                }
            }
        }
    }

    private suspend fun applyNewMarket(newMarket: ApiResult<SportModel>, event: EventUiModel, marketId: String?) {
        // A failed fetch is only logged, and nothing is emitted.
        if (newMarket !is ApiResult.Success) { Timber.tag("LiveServResult.NewMarket").d("NewMarketInfo Failed"); return }
        Timber.tag("LiveServResult.NewMarket").d("New Market with id: $marketId for event with id: ${event.id}")
        // Only the first event and its first market in the response are used. If either is
        // missing, the method returns without emitting.
        val newMarketData    = newMarket.value.events.firstOrNull() ?: return
        val singleNewMarket  = newMarketData.markets?.firstOrNull() ?: return
        val suspended        = event.suspended.value
        val displayed        = event.displayed.value
        val newFormattedMarket = singleNewMarket.toMarketModel(
            suspended, displayed,
            owner.resources.getString(R.string.subscription_error),
            event.homeTeam?.name ?: "",
            event.awayTeam?.name ?: "",
            event.categoryId, event.live)
        // The market is replaced by id; if no market has that id, the list stays the same, but
        // NewMarket is still emitted.
        event.markets.value = event.markets.value.map { if (it.id == marketId) newFormattedMarket else it }.toPersistentList()
        if (event.presentedMarket.value?.id == marketId) event.presentedMarket.value = newFormattedMarket
        collector.emit(EventChange2.NewMarket)
    }

    private suspend fun applyNewMarketForPeriod(
        newMarket: ApiResult<SportModel>,
        peventId: String,
        pmarketId: String,
        prefix: String
    ) {
        if (newMarket !is ApiResult.Success) { Timber.tag("LiveServResult.NewMarket").d("NewMarketInfo Failed"); return }
        Timber.tag("LiveServResult.NewMarket").d("New Market with id: $pmarketId for event with id: $peventId")
        val newMarketData   = newMarket.value.events.firstOrNull()
        val singleNewMarket = newMarketData?.markets?.firstOrNull() ?: return
        val newCollections  = newMarket.value.events.firstOrNull()?.collections
        // With a non-empty prefix, each fetched outcome's first price gets the prefix combined
        // with its own high value on both sides, and its description becomes the name plus that
        // value. An outcome with no price gets the name followed by a space.
        singleNewMarket.outcomes.forEach { outcome ->
            if (prefix.isNotEmpty()) {
                val newAmountStr = outcome.prices.firstOrNull()?.let { price ->
                    AmountParser.add(prefix, AmountParser.parse(price.handicapHigh)).also {
                        price.handicapHigh = it; price.handicapLow = it
                    }
                } ?: ""
                val newName = "${outcome.name} $newAmountStr"
                outcome.eventOutcome.description = newName
            }
        }
        val event = events.firstOrNull { it.id == peventId }
        if (event != null) {
            val singleNewFormattedMarket = singleNewMarket.toMarketModel(
                event.suspended.value, event.displayed.value,
                owner.resources.getString(R.string.subscription_error),
                event.homeTeam?.name ?: "", event.awayTeam?.name ?: "",
                event.categoryId, event.live)
            // Unlike applyNewMarket, the fetched market is appended to the event's markets and
            // does not replace one.
            event.markets.value = (event.markets.value + singleNewFormattedMarket).toPersistentList()
            newCollections?.let { newCols ->
                val newColList = event.collections.value.toMutableList()
                // A collection with a new id is added. For an existing id, its market ids are
                // merged with the new ones and de-duplicated, with existing ids kept first.
                newCols.forEach { newCol ->
                    val existing = newColList.firstOrNull { it.id == newCol.id }
                    if (existing == null) newColList.add(newCol)
                    else existing.marketIds = (existing.marketIds + newCol.marketIds).distinct()
                }
                event.collections.value = newColList.toPersistentList()
            }
        }
        // NewMarket is emitted even when no event matches peventId.
        collector.emit(EventChange2.NewMarket)
    }
}
