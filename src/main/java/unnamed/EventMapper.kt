/*
 * Declares a contract for turning domain events into UI models, optionally subscribing them, for
 * reversing that with unsubscribeEvents, and for exposing a shared flow of event changes to
 * observers.
 */
package unnamed

import kotlinx.coroutines.flow.SharedFlow

interface EventMapper {
    val updates: SharedFlow<EventChange2>

    fun mapToUiAndSubscribe(
        events: List<DomainEventModel>,
        alwaysShowTournamentName: Boolean = true,
        doSubscribe: Boolean = true,
        ignoreNewMarkets: Boolean = true,
        marketsIncludedList: List<String> = emptyList(),
        marketsExcludedList: List<String> = emptyList()
    ): List<EventUiModel>

    fun unsubscribeEvents(
        events: List<EventUiModel>,
        shouldClear: Boolean = true,
    ): List<EventUiModel>
}
