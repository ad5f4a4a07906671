/*
 * Fetches the missing-bets count from the repository and converts it to Long.
 */
package unnamed

import timber.log.Timber

class GetMissingBetsCountUseCase(
    private val repository: BetRepository2
) {
    suspend fun getMissingBetsCount(): Long {
        return try {
            repository.missingBetsCount().toLong()
        } catch (e: Exception) {
            Timber.tag(GetMissingBetsCountUseCase::class.simpleName.toString()).e(e)
            // Any exception is logged and reported as zero, the same as no missing bets.
            0L
        }
    }
}
