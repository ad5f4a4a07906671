/*
 * Fetches the active loyalty draws from the repository, rethrowing coroutine cancellation but
 * logging any other exception and returning an empty list instead.
 */
package unnamed

import kotlin.coroutines.cancellation.CancellationException
import timber.log.Timber

class GetLoyaltyActiveDrawsUseCase(private val repository: LoyaltyRepository) {

    suspend operator fun invoke(): List<LoyaltyDrawSummary> {
        return try {
            repository.getActiveDraws()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag(GetLoyaltyActiveDrawsUseCase::class.simpleName.toString()).e(e)
            emptyList()
        }
    }
}
