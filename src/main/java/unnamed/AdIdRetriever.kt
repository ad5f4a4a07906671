/*
 * Returns the store's player id, or logs any exception under this class's simple name and returns
 * null.
 */
package unnamed

import timber.log.Timber

class AdIdRetriever(private val repository: CommunicationPrefsStore) {

    suspend fun fetchAdId(): String? {
        return try {
            repository.getPlayerId()
        } catch (e: Exception) {
            Timber.tag(AdIdRetriever::class.simpleName.toString()).e(e)
            null
        }
    }
}
