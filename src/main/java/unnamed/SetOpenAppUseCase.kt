/*
 * Passes a timestamp to markSynced, logging any failure instead of throwing.
 */
package unnamed

import timber.log.Timber

class SetOpenAppUseCase(
    private val repository: CommunicationPrefsStore,
) {
    suspend fun setOpenApp(timestamp: Long) {
        try {
            repository.markSynced(timestamp)
        } catch (e: Exception) {
            Timber.tag(this::class.simpleName.toString()).e(e)
        }
    }
}
