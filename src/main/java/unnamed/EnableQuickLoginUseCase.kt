/*
 * Turns on quick login; any Exception from the repository is logged, never rethrown.
 */
package unnamed

import timber.log.Timber

class EnableQuickLoginUseCase(private val repository: ConnectionRepository) {
    fun enable() {
        try {
            repository.enableQuickLogin()
        } catch (e: Exception) {
            Timber.tag(EnableQuickLoginUseCase::class.simpleName.toString()).e(e)
        }
    }
}
