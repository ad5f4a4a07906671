package unnamed

import gr.dorberen.store.domain.game.OpapGame

class DeleteSavedBetUseCase(private val repository: BetRepository2) {

    suspend fun deleteSavedBet(game: OpapGame, id: Int): Int {
        return try {
            repository.deleteSavedBet(game, id)
        } catch (e: Exception) {
            AppLogger.LogFactory.tag(DeleteSavedBetUseCase::class.simpleName.toString()).error(e)
            0
        }
    }
}
