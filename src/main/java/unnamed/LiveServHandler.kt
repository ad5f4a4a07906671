/*
 * Parses incoming messages through liveServTransformerUseCase, records the latest message id per
 * channel and republishes the models on messages. Outgoing subscription strings are queued in
 * pendingMessages under mutex and passed to liveServUseCase.logError when it reports isConnected;
 * otherwise connect() runs unless listening is set. onStop starts the ping loop, flushes the queue
 * and clears listening, while onError stops the ping.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

class LiveServHandler(
    private val scope: CoroutineScope,
    private var liveServUseCase: ConnectionManager,
    private val dispatcher: CoroutineDispatchers,
    private val liveServTransformerUseCase: BetMessageHandler
) : MessageListener {

    private var job: Job? = null
    private var listening = false
    /**
     * The unlimited extra buffer means tryEmit never suspends or fails; with no replay, models
     * emitted while nothing collects are lost.
     */
    private val messageFlow = MutableSharedFlow<LiveServMessageModel>(
        extraBufferCapacity = Int.MAX_VALUE,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Lazily starts collecting messageFlow at the first subscriber and never stops, so models
     * parsed before then are not delivered.
     */
    val messages: SharedFlow<LiveServMessageModel> = messageFlow.shareIn(scope, SharingStarted.Lazily)
    private var pendingMessages: MutableList<Pair<SubscriptionChannel, String>> = mutableListOf()

    private var lastMessageIds: MutableMap<String, String> = mutableMapOf()

    private val mutex = Mutex()

    // Sends everything queued while disconnected; special channels get the placeholder suffix.
    private fun sendQueue() {
        scope.launch(dispatcher.io()) {
            mutex.withLock {
                pendingMessages.forEach { pair ->
                    var message = pair.second
                    if (pair.first in SpecialChannels.channels())
                        message += "!!!!!!!!!!"
                    liveServUseCase.logError(message)
                }
                // Reassigning after the loop empties the queue without modifying the list being
                // iterated.
                pendingMessages = mutableListOf()
            }
        }
    }

    private fun storeMessageId(newMessageId: String?, channelId: String?) {
        if (newMessageId != null && channelId != null)
            lastMessageIds[channelId] = newMessageId
    }

    override fun onStart() {

    }

    override fun onMessage(message: String) {
        // Messages that cannot be parsed are ignored.
        try {
            val messageModel = liveServTransformerUseCase.parseMessage(message)
            val messageId = messageModel.id
            val channelId = messageModel.channel?.id
            storeMessageId(messageId, channelId)
            messageFlow.tryEmit(messageModel)
        } catch (_: Exception) {
        }
    }

    override fun onMessages(messages: List<JSONObject>) {
        // Each object goes through toString and onMessage, so one that fails to parse skips only
        // itself.
        messages.forEach { onMessage(it.toString()) }
    }

    override fun onStop() {
        liveServUseCase.logDebug("CP0000")
        startPing()
        sendQueue()
        // sendQueue only launches a coroutine, so listening is reset without waiting for the send,
        // and a later disconnected subscribeWithMessage calls connect again.
        listening = false
    }

    override fun onError() {
        stopPing()
    }


    fun connect() {
        // When already connected it returns without touching listening; otherwise listening stays
        // true until onStop resets it.
        if (liveServUseCase.isConnected)
            return
        liveServUseCase.removeListener(this@LiveServHandler)

        listening = true
    }

    // Sends a numbered ping every 15 seconds while connected.
    fun startPing() {
        if (liveServUseCase.isConnected) {
            // Cancelling first keeps at most one ping loop from this handler; when disconnected
            // nothing changes and any existing loop keeps running.
            stopPing()
            // Pings are numbered upward from 1000: p1000, p1001 and so on, one per 15 s.
            var pingIndex = 1000
            job = scope.launch(dispatcher.io()) {
                while (true) {
                    liveServUseCase.logDebug("p${pingIndex++}")
                    delay(15000L)
                }
            }
        }
    }

    fun stopPing() {
        job?.cancel()
        job = null
    }

    fun subscribeWithMessage(messages: List<Pair<out SubscriptionChannel, String>>) {
        scope.launch(dispatcher.io()) {
            mutex.withLock {
                messages.forEach { pair: Pair<SubscriptionChannel, String> ->
                    Timber.tag("LIVE_SERV").d("subscribeOrUnsubscribeWithMessage: ${pair.second}")
                    // Every new entry is queued first, so a connected call also sends earlier
                    // queued entries, in order.
                    pendingMessages.add(pair)
                }
                if (liveServUseCase.isConnected) {
                    pendingMessages.forEach { pair ->
                        var message = pair.second
                        // Special channels carry the last message id received on them, or the placeholder.
                        if (pair.first in SpecialChannels.channels()) {
                            // Example: with id 42 stored under this channelId, message sub becomes
                            // sub42.
                            message += lastMessageIds[pair.first.channelId] ?: "!!!!!!!!!!"
                        }
                        liveServUseCase.logError(message)
                    }
                    pendingMessages = mutableListOf()
                } else if (!listening)
                    connect()
            }
        }
    }
}
