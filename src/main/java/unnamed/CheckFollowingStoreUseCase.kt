/*
 * Turns a remote count for an id into a following state: 0 means not following, 1 means following,
 * and any other count or any failure gives ERROR.
 */
package unnamed

import timber.log.Timber

class CheckFollowingStoreUseCase(
    private val tipsterRepository: RemoteDataSource
) {
    suspend operator fun invoke(id: String): FollowingState2 {
        return try {
            val matchResult = tipsterRepository.fetchCount(id)
            when (matchResult) {
                0 -> FollowingState2.NOT_FOLLOWING
                1 -> FollowingState2.FOLLOWING
                else -> FollowingState2.ERROR
            }
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            // Cancellation is rethrown so that the coroutine still stops instead of becoming
            // ERROR.
            throw e
        } catch (e: Exception) {
            Timber.tag(CheckFollowingStoreUseCase::class.simpleName.toString())
                .e(e)
            FollowingState2.ERROR
        }
    }
}
