package unnamed

import timber.log.Timber

/**
 * Fetches a game's number statistics over its last [drawRange] draws; the repository publishes them
 * (EurojackpotStatisticsBroadcaster, Fireblaze's StatisticsHub) for the play screens. Failures are
 * logged.
 */
class GameStatisticsUseCase(private val repository: NumericsRepository) {

    suspend operator fun invoke(gameId: String, drawRange: Int = DRAW_RANGE) {
        try {
            repository.setDrawRange(gameId, drawRange)
        } catch (e: Exception) {
            Timber.tag(GameStatisticsUseCase::class.simpleName.toString()).e(e)
        }
    }

    companion object {
        const val DRAW_RANGE = 100
    }
}
