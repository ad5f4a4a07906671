/*
 * Fetches the next draw for a game and returns null when gameId is null or when getting or calling
 * the repository throws.
 */
package unnamed

import javax.inject.Provider

class GetActiveDrawUseCase(
    private val repository: Provider<DrawRepository>
) {
    suspend fun getActiveDraw(gameId: String?): DrawRecord? {
        return try {
            repository.get().getNextDraw(gameId ?: return null)
        } catch (e: Exception) {
            null
        }
    }
}
