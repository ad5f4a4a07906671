package unnamed

import timber.log.Timber

/**
 * RepositoryCleaner is in charge of clearing repository data
 */
internal class RepositoryCleaner (
    private val repository: ResettableState
) {
    /**
     * Any exception from reset is logged and swallowed, so callers never see a failure.
     */
    fun clear() {
        try {
            repository.reset()
        } catch (e: Exception) {
            Timber.tag(RepositoryCleaner::class.simpleName.toString()).e(e)
        }
    }
}
