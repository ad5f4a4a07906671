/*
 * Connects a live-update publisher to UI event models and holds helper logic that the update
 * collector calls back into. submitEvents passes events and channels straight to the publisher.
 * subscribeEvents returns a cold flow that routes each upstream update through an
 * EventUpdateCollector, which mutates the shared EventUiModel objects and emits EventChange2
 * values into that flow. The internal members let the collector reach these helpers and
 * dependencies through its owner reference.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class EventUiModelSubscriptionUseCaseImpl(
    private val liveServerSubscriptionUseCase: DomainEventPublisher,
    internal val languageUseCase: LanguageSettings,
    internal val eventsUseCase: TournamentEventsApi,
    internal val resources: AppSettings,
    internal val dispatcherProvider: CoroutineDispatchers,
) : EventUiModelSubscriptionUseCase {

    override fun submitEvents(
        events: List<EventUiModel>,
        messageTypeList: List<SubscriptionChannel>
    ) {
        liveServerSubscriptionUseCase.publishEvents(events, messageTypeList)
    }

    /**
     * Nothing is subscribed until the returned flow is collected, and each collection subscribes
     * again. The collector is given this flow's FlowCollector, so its emits become this flow's
     * values, and the block ends only when the upstream flow ends.
     */
    override fun subscribeEvents(
        events: List<EventUiModel>,
        reloadMarkets: Boolean,
        marketsIncludedList: List<String>,
        marketsExcludedList: List<String>,
        messageTypeList: List<SubscriptionChannel>
    ): Flow<EventChange2> = flow {
        liveServerSubscriptionUseCase
            .subscribeToEvents(events, messageTypeList)
            .collect(EventUpdateCollector(
                events = events,
                reloadMarkets = reloadMarkets,
                marketsIncludedList = marketsIncludedList,
                marketsExcludedList = marketsExcludedList,
                owner = this@EventUiModelSubscriptionUseCaseImpl,
                collector = this,
            ))
    }

    internal fun prependPeriodImpl(periods: List<Period2>, newIndex: Int, periodType: String, factType: String): List<Period2> {
        // The maximum id is found by string comparison and the new id appends "1" to it, so ids
        // "1" and "2" give "21"; an empty list gives "1".
        val periodName = periods.maxByOrNull { it.id ?: "" }?.id ?: ""
        // Both placeholder facts start at "0" and copy the participant ids of the first and last
        // fact of the first period, or use empty strings when there is none.
        val periodFacts: List<FactUiModel> = listOf(
            FactUiModel("0", factType, "0", periods.firstOrNull()?.facts?.firstOrNull()?.participantId ?: ""),
            FactUiModel("1", factType, "0", periods.firstOrNull()?.facts?.lastOrNull()?.participantId ?: ""),
        )

        // The new running period goes ahead of the existing ones, which keep their order.
        return buildList {
            add(
                Period2(
                    id = periodName + "1",
                    type = periodType,
                    startTime = "",
                    periodIndex = newIndex,
                    order = newIndex,
                    clock = PeriodState("", 0, "", "RUNNING"),
                    facts = periodFacts,
                    periods = listOf()
                )
            )
            addAll(periods)
        }
    }

    internal fun resolveEventChange(
        update: EventStatusUpdate,
        eventId: String,
        oldStarted: Boolean,
        oldResulted: Boolean,
    ): EventChange2 = when {
        // Started is checked first, so an update that both starts and results an event in one step
        // reports only Started.
        update.started  && !oldStarted  -> EventChange2.Started(eventId)
        update.resulted && !oldResulted -> EventChange2.Resulted(eventId)
        else -> EventChange2.Unchanged
    }

    internal fun updateHandicapSides(outcome: OutcomeUiModel, newHandicapSide: List<String>) {
        // Two values [a, b] give low b and high a, one value [a] gives low a and an empty high,
        // and an empty list leaves everything unchanged.
        val low = if (newHandicapSide.size == 2) newHandicapSide[1] else if (newHandicapSide.size == 1) newHandicapSide[0] else ""
        val high = if (newHandicapSide.size == 2) newHandicapSide[0] else ""
        val price = outcome.prices.firstOrNull()
        if (price != null && newHandicapSide.isNotEmpty()) {
            // For ["-0.5", "-1"], handicapHigh becomes "-1" and handicapLow becomes "-0.5". The
            // description becomes "name -1 -0.5", with empty parts dropped.
            price.handicapHigh.value = low
            price.handicapLow.value = high
        }
        if (newHandicapSide.isNotEmpty())
            outcome.description.value = listOf(outcome.name, low, high).filter { it.isNotEmpty() }.joinToString(" ")
    }

    internal fun updateHandicapHigh(market: MarketUiModel, payloadHandicapHigh: String?) {
        market.outcomes.forEach {
            val price = it.prices.firstOrNull()
            var newHandicap = ""
            // The same combined value is written to both sides of each outcome's first price. An
            // outcome with no price still gets a description, which is then its name followed by a
            // space.
            if (price != null && payloadHandicapHigh != null && payloadHandicapHigh.isNotEmpty()) {
                newHandicap = AmountParser.add(
                    payloadHandicapHigh,
                    AmountParser.parse(price.handicapHigh.value)
                )
                price.handicapHigh.value = newHandicap
                price.handicapLow.value = newHandicap
            }
            if (payloadHandicapHigh != null && payloadHandicapHigh.isNotEmpty())
                it.description.value = "${it.name} $newHandicap"
        }
    }
}
