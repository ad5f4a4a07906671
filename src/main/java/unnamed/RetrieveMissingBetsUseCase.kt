/*
 * Fetches missing bets through the repository, and logs any failure instead of throwing it.
 */
package unnamed

import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

class RetrieveMissingBetsUseCase(private val repository: BetRepository2) {

    suspend operator fun invoke() {
        try {
            repository.fetchMissingBets()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val logger = Timber.tag(RetrieveMissingBetsUseCase::class.simpleName.toString())
            logger.e(e)
        }
    }
}
