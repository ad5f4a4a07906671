/*
 * Reads RetryStatus from a coroutine context, throwing IllegalStateException when it is absent.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public val CoroutineContext.retryStatus: RetryStatus
    get() = this[RetryStatus.Key] ?: error("No RetryStatus in context")
