package unnamed

import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

/** The leaderboards' top winners; like [GetCurrentLeaderboardUseCase], a failure is logged and gives null. */
class TipsterTopWinnersUseCase(private val tipsterRepository: RemoteDataSource) {
    suspend fun getTopWinners(): List<RankingEntry>? = try {
        tipsterRepository.fetchPromotions()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.tag(TipsterTopWinnersUseCase::class.simpleName.toString()).d(e)
        null
    }
}
