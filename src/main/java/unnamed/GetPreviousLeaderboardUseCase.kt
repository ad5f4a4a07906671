package unnamed

import timber.log.Timber

/** A previous leaderboard ([index] back from the current one), a page at a time; a failure is logged and gives null. */
class GetPreviousLeaderboardUseCase(private val tipsterRepository: RemoteDataSource) {
    suspend operator fun invoke(index: Int, pageNumber: String): TipsterPreviousLeaderboard? = try {
        tipsterRepository.getPreviousLeaderboard(index, pageNumber)
    } catch (e: kotlin.coroutines.cancellation.CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.tag(GetPreviousLeaderboardUseCase::class.simpleName.toString()).d(e)
        null
    }
}
