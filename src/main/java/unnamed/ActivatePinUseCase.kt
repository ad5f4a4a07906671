/*
 * Turns on a PIN through the connection repository, logging and swallowing any Exception it
 * throws.
 */
package unnamed

import timber.log.Timber

class ActivatePinUseCase(private val repository: ConnectionRepository) {
    fun activate(pin: String) {
        try {
            repository.activatePin(pin)
        } catch (e: Exception) {
            Timber.tag(ActivatePinUseCase::class.simpleName.toString()).e(e)
        }
    }
}
