/*
 * Suspends until the account repository has fetched the profile, and returns nothing.
 */
package unnamed

class LoyaltyRepositoryRefresher(private val repository: AccountRepository) {

    suspend fun refresh() {
        repository.fetchProfile()
    }
}
