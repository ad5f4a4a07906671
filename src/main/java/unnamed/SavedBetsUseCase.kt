package unnamed

import gr.dorberen.store.domain.game.OpapGame

class SavedBetsUseCase(private val repository: BetRepository2) {

    suspend fun fetchSavedBets(game: OpapGame): Eo1<List<SavedBet>> {
        // A failure is logged under this class name and replaced by Mo1.E wrapping an empty list.
        return try {
            repository.getSavedBets(game)
        } catch (e: Exception) {
            val tag = SavedBetsUseCase::class.simpleName.toString()
            sh5.a.h(tag).c(e)
            Mo1.E(emptyList())
        }
    }
}
