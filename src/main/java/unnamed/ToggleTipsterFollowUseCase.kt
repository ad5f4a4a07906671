/*
 * Calls claimLoyaltyReward with the given id, rethrowing cancellation and logging any other
 * failure.
 */
package unnamed

import timber.log.Timber

class ToggleTipsterFollowUseCase(private val tipsterRepository: RemoteDataSource) {
    suspend fun toggleFollow(loyaltyId: String) {
        try {
            tipsterRepository.claimLoyaltyReward(loyaltyId)
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag(this::class.simpleName.toString()).e(e)
        }
    }
}
