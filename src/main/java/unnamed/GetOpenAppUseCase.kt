package unnamed

import timber.log.Timber

class GetOpenAppUseCase(private val repository: CommunicationPrefsStore) {
    suspend operator fun invoke(): Long {
        return try {
            repository.getLastSyncTime() ?: 0L
        } catch (exception: Exception) {
            Timber.tag(GetOpenAppUseCase::class.simpleName.toString()).e(exception)
            // Any failure is logged and reported as 0 instead of being thrown, like no sync yet.
            0L
        }
    }
}
