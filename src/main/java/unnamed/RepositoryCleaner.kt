package unnamed

/**
 * RepositoryCleaner is in charge of clearing repository data
 */
class RepositoryCleaner (
    private val repository: ResettableState
) {
    /**
     * Any exception from reset is logged and swallowed, so callers never see a failure.
     */
    fun clear() {
        try {
            repository.reset()
        } catch (e: Exception) {
            AppLogger.getLogger(RepositoryCleaner::class.simpleName.toString()).error(e)
        }
    }
}
