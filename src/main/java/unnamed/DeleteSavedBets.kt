/*
 * Deletes every saved bet through the repository, logging any exception under the class name
 * instead of rethrowing.
 */
package unnamed

import timber.log.Timber

class DeleteSavedBets(
    private val repository: BetRepository
) {
    suspend operator fun invoke() {
        try {
            repository.deleteAll()
        } catch (e: Exception) {
            Timber.tag(DeleteSavedBets::class.simpleName.toString()).e(e)
        }
    }
}
