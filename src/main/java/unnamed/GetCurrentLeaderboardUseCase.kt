package unnamed

import timber.log.Timber

/** The current leaderboard of a region or a store, a page at a time; like [AllTimeLeaderboardUseCase], a failure is logged and gives null. */
class GetCurrentLeaderboardUseCase(
    private val tipsterRepository: RemoteDataSource
) {
    suspend operator fun invoke(
        region: String? = null,
        storeId: String? = null,
        page: String? = null,
        rpp: String? = "20"
    ): TipsterLeaderboards? = try {
        tipsterRepository.getCurrentLeaderboard(region = region, storeId = storeId, page = page, rpp = rpp)
    } catch (e: kotlin.coroutines.cancellation.CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.tag(GetCurrentLeaderboardUseCase::class.simpleName.toString()).d(e)
        null
    }
}
