package unnamed

import timber.log.Timber

/** Stores that the leaderboards' pop-up was shown, so that [ShouldShowLeaderboardPopUpUseCase] answers false from then on. */
class SetLeaderboardPopUpShownUseCase(private val dataSource: TipsterRemoteService) {
    suspend operator fun invoke() {
        try {
            dataSource.confirmLeaderboard()
        } catch (e: Exception) {
            Timber.tag(SetLeaderboardPopUpShownUseCase::class.simpleName.toString()).e(e)
        }
    }
}
