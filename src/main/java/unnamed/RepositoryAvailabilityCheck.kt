/*
 * Reports the repository's locked state, and returns false if the call throws.
 */
package unnamed

class RepositoryAvailabilityCheck(private val repository: SessionSecurity) {
    fun isAvailable(): Boolean {
        return try {
            repository.isLocked()
        } catch (e: Exception) {
            false
        }
    }
}
