/*
 * Suspends while the account repository refreshes its session.
 */
package unnamed

class RepositoryRefreshUseCase(private val repository: AccountRepository) {
    suspend fun refresh() {
        repository.refreshSession()
    }
}
