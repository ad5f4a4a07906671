package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The live updates of the events the screens show (EventUiModelSubscriptionUseCaseImpl): their
 * subscription on the live server, and the changes the screens react to.
 */
interface EventUiModelSubscriptionUseCase {
    /** Sends the events on the given channels; by default it unsubscribes them. */
    fun submitEvents(
        events: List<EventUiModel>,
        messageTypeList: List<SubscriptionChannel> = listOf(SubscriptionChannel.UNSUBSCRIBE_SEVALL, SubscriptionChannel.UNSUBSCRIBE_SEVENT),
    )

    /** Subscribes the events (by default to their whole and event channels) and keeps them up to date while collected. */
    fun subscribeEvents(
        events: List<EventUiModel>,
        reloadMarkets: Boolean,
        marketsIncludedList: List<String>,
        marketsExcludedList: List<String>,
        messageTypeList: List<SubscriptionChannel> = listOf(SubscriptionChannel.SUBSCRIBE_SEVALL, SubscriptionChannel.SUBSCRIBE_SEVENT),
    ): Flow<EventChange2>
}
