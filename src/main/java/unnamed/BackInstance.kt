/*
 * Bridges back presses into a coroutine. Construction launches a job that hands onBack a flow over
 * the backEvents channel. Events pushed through offerBackEvent are then consumed by that flow
 * until the channel is closed or cancelled.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

private class BackInstance(
    scope: CoroutineScope,
    var isPredictiveBack: Boolean,
    onBack: suspend (progress: Flow<BackEvent>) -> Unit,
    callback: BackPressCallback,
) {
    val backEvents = Channel<BackEvent>(Channel.BUFFERED, BufferOverflow.SUSPEND)

    private val job = scope.launch {
        // The enabled flag is read once, when the job starts; if it is false, onBack never runs.
        if (callback.isEnabled) {
            var collectCalled = false
            val flow = backEvents.consumeAsFlow().onCompletion { collectCalled = true }
            onBack(flow)
            // onCompletion also fires on cancellation or error, so this throws only when onBack
            // returns without collecting the flow.
            check(collectCalled) { "You must collect the progress flow" }
        }
    }

    fun isClosed(): Boolean {
        return backEvents.close()
    }

    fun cancel() {
        val cancellationException = CancellationException("onBack cancelled")
        backEvents.cancel(cancellationException)
        job.cancel()
    }

    fun offerBackEvent(backEvent: BackEvent): ChannelResult<Unit> {
        // With a bounded buffer and SUSPEND overflow, trySend fails instead of waiting when the
        // buffer is full.
        return backEvents.trySend(backEvent)
    }
}
