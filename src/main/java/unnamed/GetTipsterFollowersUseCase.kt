package unnamed

import timber.log.Timber

/** The followers of a tipster; a failure is logged and gives an empty list. */
class GetTipsterFollowersUseCase(private val tipsterRepository: RemoteDataSource) {
    suspend fun getTipsterFollowers(loyaltyId: String): List<FollowingTipster> = try {
        tipsterRepository.getFollowers(loyaltyId)
    } catch (e: kotlin.coroutines.cancellation.CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.tag(GetTipsterFollowersUseCase::class.simpleName.toString()).e(e)
        emptyList()
    }
}
