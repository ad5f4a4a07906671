/*
 * Resets the stored session through SessionSecurity, optionally clearing the current one.
 */
package unnamed

class RemoveAllCookiesUseCase(private val repository: SessionSecurity) {
    fun execute(shouldClearCurrentSession: Boolean) {
        repository.resetSession(shouldClearCurrentSession)
    }
}
