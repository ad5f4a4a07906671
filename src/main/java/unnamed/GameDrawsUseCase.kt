package unnamed

import kotlin.coroutines.cancellation.CancellationException

class GameDrawsUseCase(private val repository: DrawRepository) {

    // Any failure while loading, other than cancellation, yields an empty list
    suspend operator fun invoke(gameId: String, limit: Int): List<DrawRecord> {
        return try {
            repository.getLastDraws(gameId, limit)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            arrayListOf()
        }
    }
}
