/*
 * Reports the repository's login state and treats a null answer as logged out.
 */
package unnamed

class BetLockCheckUseCase(private val repository: AccountRepository) {
    fun isAvailable(): Boolean = repository.isLoggedIn() ?: false
}
