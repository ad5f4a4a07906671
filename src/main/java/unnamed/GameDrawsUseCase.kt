package unnamed

class GameDrawsUseCase(private val repository: DrawRepository) {

    // Any failure while loading yields an empty list
    suspend operator fun invoke(gameId: String, limit: Int): List<DrawRecord> {
        return try {
            repository.getLastDraws(gameId, limit)
        } catch (exception: Exception) {
            arrayListOf()
        }
    }
}
