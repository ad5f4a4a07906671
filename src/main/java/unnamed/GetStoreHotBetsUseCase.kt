/*
 * Loads an item by id as a HotBetsResult; cancellation is rethrown, while other failures,
 * including a failed cast, are logged and return null.
 */
package unnamed

import timber.log.Timber

class GetStoreHotBetsUseCase(private val tipsterRepository: RemoteDataSource) {

    suspend fun getStoreHotBets(id: String) = try {
        tipsterRepository.fetchItemById(
            id
        ) as HotBetsResult
    } catch (e: kotlin.coroutines.cancellation.CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.tag(GetStoreHotBetsUseCase::class.simpleName.toString())
            .d(e)
        null
    }
}
