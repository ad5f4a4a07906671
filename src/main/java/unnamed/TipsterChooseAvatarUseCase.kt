package unnamed

import timber.log.Timber

class TipsterChooseAvatarUseCase(
    private val repository: RemoteDataSource,
) {
    suspend operator fun invoke(id: String) {
        // Any Exception is logged and not rethrown, so callers cannot detect a failed
        // acknowledgement.
        try {
            repository.acknowledgeNotification(id)
        } catch (e: Exception) {
            Timber.tag(TipsterChooseAvatarUseCase::class.simpleName.toString()).e(e)
        }
    }
}
