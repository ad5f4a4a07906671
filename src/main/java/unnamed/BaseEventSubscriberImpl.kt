/*
 * Turns domain events into UI models and, when asked to, keeps them live. A coroutine in the given
 * scope forwards changes from the subscription use case into one shared flow, which callers read
 * through updates. Subscribing, unsubscribing and reading updates each push a Refresh signal into
 * that flow. unsubscribeEvents stops the running collection and hands the events back to the use
 * case.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class BaseEventSubscriberImpl(
    private val scope: CoroutineScope,
    private val mapToUiUseCase: EventDrawMapper,
    private val eventUiModelSubscriptionUseCase: EventUiModelSubscriptionUseCase,
    private val resources: AppSettings
) : EventMapper {

    private var job: Job? = null
    /**
     * Nothing is replayed, so emissions made while no collector is attached are lost. On overflow
     * the oldest change is dropped, so tryEmit never suspends or fails.
     */
    private val eventFlow = MutableSharedFlow<EventChange2>(
        extraBufferCapacity = Int.MAX_VALUE,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    override fun mapToUiAndSubscribe(
        events: List<DomainEventModel>,
        alwaysShowTournamentName: Boolean,
        doSubscribe: Boolean,
        ignoreNewMarkets: Boolean,
        marketsIncludedList: List<String>,
        marketsExcludedList: List<String>
    ): List<EventUiModel> {
        // The draw label is read from AppSettings and passed to the mapper along with the events.
        val eventUiModel = mapToUiUseCase.mapToDrawItems(
            events,
            resources.getString(DomainStrings.draw),
            alwaysShowTournamentName
        )

        if (doSubscribe) {

            // The job is kept so that unsubscribeEvents can cancel this collection.
            job = scope.launch {
                // Collectors get a Refresh before any change from the new subscription arrives.
                eventFlow.tryEmit(EventChange2.Refresh)
                FlowOperators.prepare(
                    eventUiModelSubscriptionUseCase.subscribeEvents(
                        eventUiModel,
                        ignoreNewMarkets,
                        marketsIncludedList,
                        marketsExcludedList
                    )
                )
                    .collect {
                        eventFlow.tryEmit(it)
                    }
            }

            return eventUiModel
        } else {
            return eventUiModel
        }
    }

    override fun unsubscribeEvents(events: List<EventUiModel>, shouldClear: Boolean) : List<EventUiModel> {
        job?.cancel()
        job = null
        eventUiModelSubscriptionUseCase.submitEvents(events)
        eventFlow.tryEmit(EventChange2.Refresh)
        return if (shouldClear) {
            emptyList()
        } else events
    }

    override val updates: SharedFlow<EventChange2>
        get() {
            // Each read of updates emits a Refresh, which only collectors that are already
            // attached receive.
            eventFlow.tryEmit(EventChange2.Refresh)
            // Every read returns the same shared flow.
            return eventFlow
        }
}
