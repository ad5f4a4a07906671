package unnamed

class ConnectivityChecker(private val repository: AppSessionManager) {
    /**
     * This reports isSessionActive(): whether the user has logged in once. Any Exception gives false and is not logged.
     */
    fun isConnected(): Boolean = try {
        repository.isSessionActive()
    } catch (e: Exception) {
        false
    }
}
