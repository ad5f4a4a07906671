package unnamed

import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

class AllTimeLeaderboardUseCase(
    private val tipsterRepository: RemoteDataSource
) {
    companion object {}

    suspend operator fun invoke(
        region: String? = null,
        storeId: String? = null,
        page: String? = null,
        rpp: String? = "20"
    ): TipsterLeaderboards? {
        // Any Exception other than cancellation is logged and mapped to null. Results come 20 per page unless rpp says
        // otherwise.
        return try {
            tipsterRepository.listStores(
                region = region,
                storeId = storeId,
                page = page,
                rpp = rpp
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag(AllTimeLeaderboardUseCase::class.simpleName.toString()).d(e)
            null
        }
    }
}
