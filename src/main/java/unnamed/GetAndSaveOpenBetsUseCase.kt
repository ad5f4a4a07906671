package unnamed

import gr.dorberen.store.domain.game.OpapGame

class GetAndSaveOpenBetsUseCase(private val repository: BetsRepositoryApi) {

    suspend operator fun invoke(game: OpapGame) {
        // Any Exception is logged and not rethrown, including coroutine cancellation. Callers
        // never see a failure.
        try {
            repository.saveOpenBets(game)
        } catch (e: Exception) {
            AppLogger.logFactory.getLogger(GetAndSaveOpenBetsUseCase::class.simpleName.toString())
                .error(e)
        }
    }
}
