/*
 * Turns event lists into subscription requests, one per channel and batch of ids, and hands them
 * to a LiveServHandler. publishEvents only sends them, stopping each event's timer first.
 * subscribeToEvents returns a cold flow: collecting it sends the requests, then maps every handler
 * message through BetMessageHandler into an EventChangeSink. Both paths share buildMessages, so
 * batching rules apply equally.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow

class LiveServerSubscriptionUseCaseImpl(
    private val transformer: BetMessageHandler,
    private val handler: LiveServHandler
) : DomainEventPublisher {

    override fun publishEvents(
        domainEvents: List<EventUiModel>,
        messageTypeList: List<SubscriptionChannel>
    ) {
        // An empty messageTypeList is not checked here, so subscribeWithMessage can still be
        // called with an empty list.
        if (domainEvents.isNotEmpty()) {
            val eventIds: List<String> = domainEvents.map { it.id }
            val messages: List<Pair<SubscriptionChannel, String>> =
                buildMessages(
                    messageTypeList,
                    eventIds
                )

            domainEvents.forEach {
                it.stopTimer()
            }

            handler.subscribeWithMessage(messages)
        }
    }

    override suspend fun subscribeToEvents(
        events: List<EventUiModel>,
        messageTypeList: List<SubscriptionChannel>
    ): Flow<EventChangeSink> = flow {
        // The flow then completes without emitting or subscribing.
        if (events.isEmpty() || messageTypeList.isEmpty()) return@flow

        val eventIds: List<String> = events.map { it.id }

        val messages: List<Pair<SubscriptionChannel, String>> =
            buildMessages(
                messageTypeList,
                eventIds
            )

        handler.subscribeWithMessage(messages)
        // Collection keeps going for as long as handler.messages keeps emitting.
        handler.messages.collect { message ->
            val esid: EventChangeSink = message.transform()
            emit(esid)
        }
    }.buffer()

    // One request per message type and per chunk of event ids.
    internal fun buildMessages(
        messageTypeList: List<SubscriptionChannel>,
        eventIds: List<String>,
        chunkSize: Int = 200
    ): List<Pair<SubscriptionChannel, String>> {
        val list = mutableListOf<Pair<SubscriptionChannel, String>>()
        for (nr in messageTypeList) {
            // Example: 450 ids and 2 channels give chunks of 200, 200 and 50 per channel, 6 pairs
            // in channel order.
            eventIds.chunked(chunkSize).forEach { eventsIdChunk ->
                list.add(nr to transformer.buildEventsRequest(eventsIdChunk, nr))
            }
        }
        return list
    }

    private fun LiveServMessageModel.transform(): EventChangeSink =
        transformer.toRequest(this)
}
