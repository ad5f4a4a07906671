/*
 * Asks the connection repository to reactivate the PIN; any exception is only logged, so callers
 * never see a failure.
 */
package unnamed

import timber.log.Timber

class ReactivatePinUseCase(private val repository: ConnectionRepository) {
    operator fun invoke() {
        try {
            repository.reactivatePin()
        } catch (e: Exception) {
            Timber.tag(ReactivatePinUseCase::class.simpleName.toString()).e(e)
        }
    }
}
