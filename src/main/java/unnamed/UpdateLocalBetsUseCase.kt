package unnamed

import gr.dorberen.store.domain.game.OpapGame

class UpdateLocalBetsUseCase(private val repository: BetRepository2) {
    suspend fun invoke(game: OpapGame){
        // Failures are logged and swallowed, so callers get no signal of them.
        try {
            repository.updateLocalBets(game)
        } catch (e: Exception) {
            LoggerFactory.tag(UpdateLocalBetsUseCase::class.simpleName.toString()).error(e)
        }
    }
}
