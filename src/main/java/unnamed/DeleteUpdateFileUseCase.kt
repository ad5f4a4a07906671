package unnamed

import timber.log.Timber

class DeleteUpdateFileUseCase(private val repository: AppSessionManager) {
    /**
     * Failures while deleting the update file are logged here and never reach the caller.
     */
    suspend operator fun invoke() {
        try {
            repository.clearStoredData()
        } catch (e: Exception) {
            Timber.tag(DeleteUpdateFileUseCase::class.simpleName.toString()).e(e)
        }
    }
}
