package unnamed

class ToggleFavoriteBetUseCase(
    private val repository: BetRepository2
) {
    suspend fun toggleFavorite(id: Int, isFavorite: Boolean) {
        try {
            repository.setFavorite(id, isFavorite)
        } catch (e: Exception) {
            LogFactory.getLogger(tag = ToggleFavoriteBetUseCase::class.simpleName.toString()).error(e)
        }
    }
}
