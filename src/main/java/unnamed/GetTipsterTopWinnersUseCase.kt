/*
 * Fetches promotions from the remote source, logging any other failure and returning an empty list
 * instead.
 */
package unnamed

import timber.log.Timber

class GetTipsterTopWinnersUseCase(
    private val tipsterRepository: RemoteDataSource,
) {
    suspend operator fun invoke(): List<Rank> {
        return try {
            tipsterRepository.fetchPromotions()
        } catch (error: kotlin.coroutines.cancellation.CancellationException) {
            // Rethrown so coroutine cancellation is not swallowed.
            throw error
        } catch (error: Exception) {
            Timber.tag(GetTipsterTopWinnersUseCase::class.simpleName.toString()).e(error)
            listOf()
        }
    }
}
