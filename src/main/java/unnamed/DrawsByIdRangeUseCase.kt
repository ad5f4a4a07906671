package unnamed

import kotlin.coroutines.cancellation.CancellationException

/**
 * Draws by id/range use case:
 * - Fetches the draws of a game between two draw ids.
 * - Returns an empty list when fetching fails.
 * */
class DrawsByIdRangeUseCase(private val repository: DrawRepository) {

    suspend operator fun invoke(
        gameId: String,
        fromDrawId: String,
        toDrawId: String,
    ): List<DrawRecord> = try {
        repository.getDrawsBetween(gameId, fromDrawId, toDrawId)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // A new mutable list is returned on any other Exception; an Error still propagates.
        arrayListOf()
    }
}
