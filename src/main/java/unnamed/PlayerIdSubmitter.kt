/*
 * Stores a prefixed player id in CommunicationPrefsStore, skipping empty ids and logging any
 * exception raised while storing.
 */
package unnamed

import timber.log.Timber

class PlayerIdSubmitter(private val repository: CommunicationPrefsStore) {
    fun submitPlayerId(playerId: String) {
        try {
            if (playerId.isNotEmpty()) {
                val subscriptionId = "1-$playerId"
                repository.setPlayerId(subscriptionId)
            }
        } catch (e: Exception) {
            // The tag is the class's simple name; a failure is only logged and never reaches the
            // caller.
            Timber.tag(PlayerIdSubmitter::class.simpleName.toString()).e(e)
        }
    }

    companion object
}
