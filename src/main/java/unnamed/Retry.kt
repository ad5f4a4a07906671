package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * A retry policy that combines a [constantDelay] with [limitAttempts].
 */
private val defaultRetryPolicy: suspend RetryFailure<Throwable>.() -> RetryInstruction = combineDelays(
    constantDelay(50),
    limitAttempts(5)
)

/**
 * Retry the given block of code according to [policy]. The [block] is re-executed each time it
 * throws an exception, until [policy] tells to stop.
 *
 * @param policy decides after each failure whether to stop, retry at once or retry after a delay
 * @param block the code block to execute
 * @return the result of executing [block], if any attempt succeeds
 * @throws Throwable the most recent failure of [block], once [policy] stops retrying
 */
internal suspend fun <T> retry(
    policy: suspend RetryFailure<Throwable>.() -> RetryInstruction,
    block: suspend () -> T
): T {
    // Each call gets its own RetryStatus, so attempt counts and delays start from zero and are not
    // shared with other calls.
    return withContext(RetryStatus()) {
        lateinit var mostRecentFailure: Throwable
        while (true) {
            try {
                return@withContext block()
            } catch (e: Throwable) {
                // Cancellation is rethrown at once, so a cancelled coroutine is never retried.
                if (e is CancellationException)
                    throw e

                // The policy is consulted before the status is updated for this failure.
                val instruction = policy(RetryFailure(e))
                mostRecentFailure = e
                val status = coroutineContext.retryStatus
                status.incrementAttempts()
                when (instruction) {
                    StopRetrying -> break
                    // An immediate retry records a zero previous delay and adds nothing to the
                    // cumulative delay.
                    ContinueRetrying -> status.previousDelay = 0L
                    else -> {
                        val delayMillis = instruction.delayMillis
                        delay(delayMillis)
                        status.previousDelay = delayMillis
                        status.incrementCumulativeDelay(delayMillis)
                    }
                }
            }
        }
        // Reached only through StopRetrying, so mostRecentFailure is always set here.
        throw mostRecentFailure
    }
}
