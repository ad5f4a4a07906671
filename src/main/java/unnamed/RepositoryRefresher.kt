package unnamed

class RepositoryRefresher(
    private val repository: BetRepository2,
) {
    /**
     * Suspends until the repository's refresh returns: the open wagers that have no local bet
     * come back as missing-bet placeholders.
     */
    suspend fun refresh() {
        repository.fetchMissingBets()
    }
}
