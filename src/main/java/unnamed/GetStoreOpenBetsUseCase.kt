package unnamed

import timber.log.Timber

/**
 * Use Case used to retrieve the open bets for a given store
 */
class GetStoreOpenBetsUseCase(
    private val tipsterRepository: RemoteDataSource
) {
    suspend operator fun invoke(id: String): List<TipsterUserSlip> {
        // Any failure is logged and returns an empty list, which looks the same as no open bets.
        return try {
            tipsterRepository.fetchOffersById(id)
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag(GetStoreOpenBetsUseCase::class.simpleName.toString()).e(e)
            emptyList()
        }
    }
}
