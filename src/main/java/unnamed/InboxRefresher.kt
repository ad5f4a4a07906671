/*
 * Clears the stored PIN through the repository on refresh, discarding any exception it throws.
 */
package unnamed

class InboxRefresher(private val repository: SessionSecurity) {
    fun refresh() {
        try {
            repository.clearPin()
        } catch (e:Exception) {
            // failures are ignored
        }
    }
}
