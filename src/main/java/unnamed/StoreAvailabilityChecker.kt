/*
 * Reports isPinActivatedOnce() from the repository. Any Exception is logged with Timber under the
 * class name and gives false.
 */
package unnamed

import timber.log.Timber

class StoreAvailabilityChecker(
    private val repository: ConnectionRepository,
) {
    fun isRepositoryAvailable(): Boolean = try {
        repository.isPinActivatedOnce()
    } catch (e: Exception) {
        Timber.tag(StoreAvailabilityChecker::class.simpleName.toString()).e(e)
        false
    }
}
