/*
 * Contract for retrying OTP work: attempt and failure counts, a Unit change stream, and two retry
 * runners.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface OtpRetryController {

    suspend fun getFailedCount(): Int

    val stateFlow: Flow<Unit>

    suspend fun <T> retryWithPolicy(block: suspend (Boolean) -> T): T

    suspend fun <T> runWithRetry(block: suspend () -> T): T

    suspend fun getAttemptCount(): Int
}
