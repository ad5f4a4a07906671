/*
 * Reports whether the repository is enabled, treating any thrown exception as unavailable.
 */
package unnamed

class RepositoryAvailabilityChecker(
	private val repository: SessionSecurity,
) {
	fun isAvailable(): Boolean =
		try {
			repository.isEnabled()
		} catch (e: Exception) {
			false
		}
}
