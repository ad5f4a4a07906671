/*
 * Wraps a SessionSecurity so that stop() calls lock() and no Exception from it reaches the caller.
 */
package unnamed

class RepositoryStopper(private val repository: SessionSecurity) {
    fun stop() {
        try {
            repository.lock()
        } catch (e: Exception) {
            // Failures are ignored.
        }
    }
}
