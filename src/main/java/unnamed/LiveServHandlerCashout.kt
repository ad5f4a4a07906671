/*
 * Manages a cashout subscription over a ConnectionManager. Requests are buffered in _messageMap
 * and sent through logInfo once the connection is started, and incoming messages containing
 * "MCASH_OUT" are parsed and emitted on messageFlow. subscribeWithMessage starts the connection
 * when needed, and onStart then sends the token request, starts the ping loop and flushes the
 * buffer. Network work runs on the io dispatcher in the given scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

class LiveServHandlerCashout(
    private val scope: CoroutineScope,
    private var liveServUseCase: ConnectionManager,
    private val dispatcher: CoroutineDispatchers,
    private val liveServTransformerUseCase: BetMessageHandler
) : MessageListener {

    /**
     * With zero replay and an effectively unbounded buffer, tryEmit does not fail for lack of
     * space, and only active collectors receive each message.
     */
    private val _messageFlow: MutableSharedFlow<LiveServMessageModel> =
        MutableSharedFlow(
            0,
            Int.MAX_VALUE,
            BufferOverflow.DROP_OLDEST
        )
    /**
     * Eager sharing collects from construction, so late collectors miss earlier messages.
     */
    val messageFlow = _messageFlow.shareIn(scope, SharingStarted.Eagerly)

    var listener: ListenerCallback? = null
    /**
     * Pending requests keyed by channel; a newer request for the same channel replaces an unsent
     * older one.
     */
    var _messageMap: MutableMap<SubscriptionChannel, String> = mutableMapOf()

    var requestState = CashoutSubscriptionModel()

    private val mutex = Mutex()
    private var job: Job? = null
    var isRunning: Boolean = false
        private set

    private fun sendQueue() {
        scope.launch(dispatcher.io()) {
            _messageMap.forEach { entry ->
                liveServUseCase.logInfo(
                    message = if (entry.key in SpecialChannels.channels()) {
                        // Requests for channels listed in SpecialChannels.channels() get a fixed
                        // suffix appended before sending.
                        entry.value + "!!!!!!!!!!"
                    } else {
                        entry.value
                    }
                )
            }
            _messageMap = mutableMapOf()
        }
    }

    override fun onStart() {
        val requestMessage =
            "C02P0076" + requestState.token
        liveServUseCase.logWarning(requestMessage)
        startPing()
        sendQueue()
        // Clearing the flag after start lets a later subscribeWithMessage call start() again if
        // the connection is not started.
        isRunning = false
    }

    override fun onMessage(message: String) {
        try {
            // Messages without "MCASH_OUT" are ignored; exceptions from parsing or emitting are
            // caught here.
            if (message.contains("MCASH_OUT")) {
                Timber.tag("LIVE_SERV_CASHOUT")
                    .d("message to emit: $message")
                liveServTransformerUseCase.parseMessage(message).let { liveServMessageModel ->
                    _messageFlow.tryEmit(liveServMessageModel)
                }
            }
        } catch (e: Exception) {
            // do nothing
        }
    }

    override fun onStop() {
    }

    override fun onError() {
        cancelPing()
    }

    fun stop() {
        liveServUseCase.disconnect()
    }

    fun start() {
        if (!liveServUseCase.isStarted()) {
            liveServUseCase.addListener(this, listener)
            isRunning = true
        }
    }

    fun startPing() {
        if (liveServUseCase.isStarted()) {
            cancelPing()
            // The counter restarts at 1000 on each startPing, so the first ping after a restart is
            // "p1000", then "p1001" 15 seconds later.
            var pingCounter = 1000
            job = scope.launch(dispatcher.io()) {
                while (true) {
                    val pingMessage = "p" + pingCounter
                    liveServUseCase.logWarning(pingMessage)
                    pingCounter++
                    delay(15000)
                }
            }
        }
    }

    fun cancelPing() {
        // Also called before each new ping loop, which keeps at most one loop running.
        job?.cancel()
        job = null
    }

    fun subscribeWithMessage(typeWithMessageMap: HashMap<SubscriptionChannel, String?>) {
        scope.launch(dispatcher.io()) {
            // The mutex serializes concurrent calls of this method, so their merges and flushes of
            // _messageMap do not interleave.
            mutex.withLock {
                typeWithMessageMap.keys.forEach {
                    Timber.tag("LIVE_SERV_CASHOUT")
                        .i("subscribeOrUnsubscribeWithMessage: " + typeWithMessageMap[it])
                    // Null messages are skipped, leaving any already queued entry for that channel
                    // unchanged.
                    typeWithMessageMap[it]?.let { msg ->
                        _messageMap[it] = msg
                    }
                }

                if (liveServUseCase.isStarted()) {
                    _messageMap.forEach { entry ->
                        liveServUseCase.logInfo(
                            message = if (entry.key in SpecialChannels.channels()) {
                                entry.value + "!!!!!!!!!!"
                            } else {
                                entry.value
                            }
                        )
                    }
                    _messageMap = mutableMapOf()
                } else {
                    // When not started, the queued requests stay in _messageMap until onStart
                    // flushes them.
                    if (!isRunning) {
                        start()
                    }
                }
            }
        }
    }

    fun subscribeCashout() {
        // The two channels use different keys, so the unsubscribe and subscribe entries never
        // overwrite each other; one ordered map sends the unsubscribe before the subscribe.
        subscribeWithMessage(
            linkedMapOf(
                SubscriptionChannel.UNSUBSCRIBE_CASHOUT to liveServTransformerUseCase.buildSubscriptionRequest(
                    requestState, SubscriptionChannel.UNSUBSCRIBE_CASHOUT
                ),
                SubscriptionChannel.SUBSCRIBE_CASHOUT to liveServTransformerUseCase.buildSubscriptionRequest(
                    requestState, SubscriptionChannel.SUBSCRIBE_CASHOUT
                )
            )
        )
    }
}
