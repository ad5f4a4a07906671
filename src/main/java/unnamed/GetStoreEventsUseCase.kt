package unnamed

import timber.log.Timber

/** A store's events from the tipster repository; a failure is logged and gives none. */
class GetStoreEventsUseCase(
    private val tipsterRepository: RemoteDataSource,
) {
    suspend operator fun invoke(id: String): List<TipsterStoreEvent>? = try {
        tipsterRepository.getStoreEvents(id)
    } catch (e: kotlin.coroutines.cancellation.CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.tag(GetStoreEventsUseCase::class.simpleName.toString()).e(e)
        null
    }
}
