/*
 * Searches tipsters by nickname within an optional store, passing a null nickname as empty. Any
 * failure other than cancellation is logged and yields an empty list.
 */
package unnamed

import kotlin.coroutines.cancellation.CancellationException
import timber.log.Timber

class SearchTipsterUseCase(private val repository: RemoteDataSource) {

    suspend fun search(nickname: String?, storeId: String?): List<TipsterSearchItem> {
        return try {
            repository.fetchNicknameWinners(nickname = nickname.orEmpty(), storeId = storeId)
        } catch (e: Exception) {
            // Rethrown before logging so cancellation is not reported as an error.
            if (e is CancellationException) throw e
            Timber.tag(SearchTipsterUseCase::class.simpleName.toString()).e(e)
            emptyList()
        }
    }
}
