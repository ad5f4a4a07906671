package unnamed

import timber.log.Timber

class EurojackpotQuickPlaysUseCase(private val repository: CommunicationPrefsStore) {

    suspend fun fetchQuickPlays(): List<EurojackpotQuickPlay> {
        // Any exception is logged under this class name and turned into an empty list.
        return try {
            repository.getPendingUpdates()
        } catch (e: Exception) {
            val tag = EurojackpotQuickPlaysUseCase::class.simpleName.toString()
            Timber.tag(tag).e(e)
            emptyList()
        }
    }
}
