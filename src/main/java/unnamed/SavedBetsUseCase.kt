package unnamed

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.Flow
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException
import gr.dorberen.store.domain.game.OpapGame

class SavedBetsUseCase(private val repository: BetRepository2) {

    suspend fun fetchSavedBets(game: OpapGame): Flow<List<SavedBet>> {
        // A failure is logged under this class name and replaced by flowOf wrapping an empty list.
        return try {
            repository.getSavedBets(game)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val tag = SavedBetsUseCase::class.simpleName.toString()
            Timber.tag(tag).e(e)
            flowOf(emptyList())
        }
    }
}
