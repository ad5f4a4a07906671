package unnamed

import timber.log.Timber

class DeleteUpdateFileUseCase(private val repository: SessionSecurity) {
    /**
     * Failures while clearing the session are logged here and never reach the caller.
     */
    suspend operator fun invoke() {
        try {
            repository.clearSession()
        } catch (e: Exception) {
            Timber.tag(DeleteUpdateFileUseCase::class.simpleName.toString()).e(e)
        }
    }
}
