/*
 * Loads FollowingTipster entries from the data source for a loyalty id and store count, turning
 * any failure except coroutine cancellation into a logged error and an empty list.
 */
package unnamed

import timber.log.Timber

class GetFollowingTipstersUseCase(
    private val tipsterRepository: RemoteDataSource
) {
    suspend operator fun invoke(loyaltyId: String?, stores: Int?): List<FollowingTipster> {
        return try {
            tipsterRepository.fetchLoyaltyCardsForStores(loyaltyId.orEmpty(), stores)
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag(GetFollowingTipstersUseCase::class.simpleName.toString()).e(e)
            listOf()
        }
    }
}
