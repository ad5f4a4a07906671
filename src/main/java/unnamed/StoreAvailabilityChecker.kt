package unnamed

class StoreAvailabilityChecker(
    private val repository: ConnectionRepository,
) {
    /**
     * Any Exception is logged under this class's simple name and reported as unavailable.
     */
    fun isRepositoryAvailable(): Boolean = try {
        repository.e()
    } catch (e: Exception) {
        Timber.h(StoreAvailabilityChecker::class.simpleName.toString()).c(e)
        false
    }
}
