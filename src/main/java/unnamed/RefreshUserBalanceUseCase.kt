/*
 * Asks the wallet repository to refresh the balance. Any Exception is logged through Timber under
 * this class's simple name and is not rethrown, so callers get no failure signal.
 */
package unnamed

import timber.log.Timber

class RefreshUserBalanceUseCase(
    private val repository: WalletRepository
) {
    suspend fun refreshBalance() {
        try {
            repository.refreshBalance()
        } catch (exception: Exception) {
            Timber.tag(RefreshUserBalanceUseCase::class.simpleName.toString()).e(exception)
        }
    }
}
