/*
 * Clears the repository's loyalty tiers, logging any exception under the class's simple name
 * instead of propagating it.
 */
package unnamed

import timber.log.Timber

class ClearLoyaltyTiersUseCase(
    private val repository: LoyaltyRepository,
) {
    suspend operator fun invoke() {
        try {
            repository.clearTiers()
        } catch (exception: Exception) {
            Timber.tag(this::class.simpleName.toString())
                .e(exception)
        }
    }
}
