/*
 * Clears the communication preferences cache, logging any exception under this class's simple name
 * rather than rethrowing it.
 */
package unnamed

import timber.log.Timber

class RefreshController(
    private val repository: CommunicationPrefsStore,
) {
    fun refresh() {
        try {
            repository.clearCache()
        } catch (e: Exception) {
            Timber.tag(RefreshController::class.simpleName.toString())
                .e(e)
        }
    }
}
