package unnamed

class ConnectivityChecker(private val repository: SessionSecurity) {
    /**
     * This reports isPinSet(). Any Exception gives false and is not logged.
     */
    fun isConnected(): Boolean = try {
        repository.isPinSet()
    } catch (e: Exception) {
        false
    }
}
