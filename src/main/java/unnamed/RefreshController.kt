package unnamed

class RefreshController(
    private val repository: CommunicationPrefsStore,
) {
    fun refresh() {
        // A failure to clear the cache is logged and never rethrown.
        try {
            repository.clearCache()
        } catch (e: Exception) {
            sh5.a
                .h(RefreshController::class.simpleName.toString())
                .c(e)
        }
    }
}
