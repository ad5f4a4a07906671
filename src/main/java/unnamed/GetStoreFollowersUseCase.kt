package unnamed

import timber.log.Timber

/** The followers of a store; a failure is logged and gives an empty list. */
class GetStoreFollowersUseCase(private val tipsterRepository: RemoteDataSource) {
    suspend fun getStoreFollowers(storeId: String): List<FollowingTipster> = try {
        tipsterRepository.getStoreFollowers(storeId)
    } catch (e: kotlin.coroutines.cancellation.CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.tag(GetStoreFollowersUseCase::class.simpleName.toString()).e(e)
        emptyList()
    }
}
