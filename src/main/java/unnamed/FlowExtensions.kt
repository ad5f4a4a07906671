package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

/**
 * Emits new values at once; a value equal to the previous one is emitted again after
 * [timeMillis], and a newer repeat cancels the pending one.
 */
fun <T> Flow<T>.distinctUntilChangedWithTimer(
    timeMillis: Long,
    scope: CoroutineScope
): Flow<T> {
    // Declared outside channelFlow, so every collection of the returned flow shares this one
    // pending job.
    var coroutine: Job? = null
    return channelFlow {
        var hasValue = false
        var value: T? = null
        collect {
            // hasValue keeps a null first value from matching the initial null; value changes only
            // on new values, so repeats compare with the last distinct one.
            if (hasValue && value == it) {
                coroutine?.cancel()
                coroutine = scope.launch {
                    delay(timeMillis)
                    send(it)
                }
            } else {
                send(it)
                hasValue = true
                value = it
            }
        }
        coroutine?.join()
    }
}
