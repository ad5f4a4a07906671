/*
 * Fetches the user's slips through the repository, passing a null loyaltyId as empty, and turns
 * any failure except coroutine cancellation into a logged error and an empty list.
 */
package unnamed

import timber.log.Timber

class GetBetHistoryUseCase(private val tipsterRepository: RemoteDataSource) {

    suspend fun getBetHistory(loyaltyId: String?): List<TipsterUserSlip> {
        return try {
            tipsterRepository.fetchLoyaltyOffers(loyaltyId = loyaltyId.orEmpty())
        } catch (exception: kotlin.coroutines.cancellation.CancellationException) {
            throw exception
        } catch (exception: Exception) {
            Timber.tag(GetBetHistoryUseCase::class.simpleName.toString()).e(exception)
            emptyList()
        }
    }
}
