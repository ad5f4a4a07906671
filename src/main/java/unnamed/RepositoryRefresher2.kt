/*
 * Runs the repository update and logs any Exception it throws instead of passing it on.
 */
package unnamed

import timber.log.Timber

/**
 * Trigger a refresh from the repository.
 */
class RepositoryRefresher2(
    private val repository: ConnectionRepository,
) {
    fun refresh() {
        try {
            repository.update()
        } catch (e: Exception) {
            Timber.tag(RepositoryRefresher2::class.simpleName.toString()).e(e)
        }
    }
}
