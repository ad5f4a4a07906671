/*
 * Reports whether the repository says it is connected, and treats any thrown exception as not
 * available.
 */
package unnamed

class AvailabilityChecker(
    private val repository: ConnectionRepository,
) {

    fun isAvailable(): Boolean {
        return try {
            repository.isConnected()
        } catch (e: Exception) {
            false
        }
    }
}
