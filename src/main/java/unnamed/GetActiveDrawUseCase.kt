package unnamed

class GetActiveDrawUseCase(
    private val repository: DrawRepository
) {
    /**
     * Any failure returns null, just as when there is no next draw.
     */
    suspend fun getActiveDraw(gameId: String?): DrawRecord? {
        return try {
            repository.getNextDraw(gameId)
        } catch (e: Exception) {
            null
        }
    }
}
