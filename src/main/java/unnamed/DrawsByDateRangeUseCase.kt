package unnamed

import kotlin.coroutines.cancellation.CancellationException

class DrawsByDateRangeUseCase(private val repository: DrawRepository) {
    suspend fun fetchDraws(gameId: String, fromDate: String, toDate: String, limit: Int, pageNo: Int): List<DrawRecord> {
        // Any Exception from the repository but cancellation yields an empty list, so a failure
        // looks like no draws.
        return try {
            repository.getDrawsByDate(gameId, fromDate, toDate, limit, pageNo)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ArrayList()
        }
    }
}
