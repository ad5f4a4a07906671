package unnamed

class RepositoryRefresher(
    private val repository: BetRepository,
) {
    /**
     * Suspends until the repository's refresh returns.
     */
    suspend fun refresh() {
        repository.refresh()
    }
}
