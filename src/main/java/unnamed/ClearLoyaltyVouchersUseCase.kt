/*
 * Clears loyalty vouchers through the repository, logging any thrown exception under this class's
 * simple name instead of propagating it.
 */
package unnamed

import timber.log.Timber

class ClearLoyaltyVouchersUseCase(
    private val repository: BetRepository2,
) {

    suspend operator fun invoke() {
        try {
            repository.clearLoyaltyVouchers()
        } catch (ex: Exception) {
            val contextName = ClearLoyaltyVouchersUseCase::class.simpleName.toString()
            Timber.tag(contextName).e(ex)
        }
    }
}
