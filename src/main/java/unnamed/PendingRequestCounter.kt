/*
 * Returns the repository's failed-attempt count, or 0 whenever that call throws.
 */
package unnamed

class PendingRequestCounter(private val repository: SessionSecurity) {
    fun getPendingCount(): Int = try {
        repository.getFailedAttempts()
    } catch (e: Exception) {
        0
    }

    // fallback 0 αν error
}
