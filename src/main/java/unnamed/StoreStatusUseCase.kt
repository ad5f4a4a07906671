/*
 * Returns the repository's store state flow, handing each state to the provider before collectors
 * receive it. Failures while obtaining the flow are logged, and failures during collection end it
 * with one default StoreDataState.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class StoreStatusUseCase(private val repository: StoreStatusRepository, private val valnevikProvider: ValnevikProvider) {
    operator fun invoke() : Flow<StoreDataState> =
        try {
            repository.getCookieFlow().onEach { dataState ->
                valnevikProvider.setPendingStore(dataState)
            }.catch { emit(StoreDataState()) }
        } catch (e: Exception) {
            Timber.tag(StoreStatusUseCase::class.simpleName.toString())
                .e(e)
            flowOf(StoreDataState())
        }
}
