package unnamed

class DeleteUpdateFileUseCase(private val repository: SessionSecurity) {
    /**
     * Failures while clearing the session are logged here and never reach the caller.
     */
    suspend operator fun invoke() {
        try {
            repository.clearSession()
        } catch (e: Exception) {
            AppLogger.getLogger(DeleteUpdateFileUseCase::class.simpleName.toString()).error(e)
        }
    }
}
