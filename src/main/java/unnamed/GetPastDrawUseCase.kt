/*
 * Fetches a game's latest draw, turning any exception into a null result.
 */
package unnamed

class GetPastDrawUseCase(
    private val repository: DrawRepository
) {
    suspend operator fun invoke(gameId: String): DrawRecord? =
        try {
            repository.getLatestDraw(gameId)
        } catch (e: Exception) {
            null
        }
}
