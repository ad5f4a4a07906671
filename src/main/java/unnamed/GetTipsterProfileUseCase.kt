/*
 * Fetches a tipster profile by loyalty id, logs any failure and returns null instead; cancellation
 * is rethrown so coroutines still cancel.
 */
package unnamed

import timber.log.Timber

class GetTipsterProfileUseCase(
    private val tipsterRepository: RemoteDataSource
) {

    suspend fun getTipsterProfile(
        loyaltyId: String
    ): TipsterProfile? {
        return try {
            tipsterRepository.fetchLoyaltyHistory(loyaltyId)
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag(GetTipsterProfileUseCase::class.simpleName.toString()).e(e)
            null
        }
    }

}
