/*
 * Unlocks the wrapped SessionSecurity, swallowing any Exception the unlock call throws.
 */
package unnamed

class RepositoryCloser(
    private val repository: SessionSecurity
) {
    fun close() {
        try {
            repository.unlock()
        } catch (e: Exception) {
            // Failures are ignored.
        }
    }
}
