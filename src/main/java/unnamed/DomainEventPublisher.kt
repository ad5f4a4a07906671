/*
 * Declares publishing events to channels, and a suspending subscription that returns a flow of
 * change sinks.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface DomainEventPublisher {
    fun publishEvents(domainEvents: List<EventUiModel>, messageTypeList: List<SubscriptionChannel>)
    suspend fun subscribeToEvents(
        events: List<EventUiModel>,
        messageTypeList: List<SubscriptionChannel>
    ): Flow<EventChangeSink>
}
