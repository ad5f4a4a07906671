package unnamed

import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

class EurojackpotQuickPlaysUseCase(private val repository: CommunicationPrefsStore) {

    suspend fun fetchQuickPlays(): List<EurojackpotQuickPlay> {
        // Any exception other than cancellation is logged under this class name and turned into an empty list.
        return try {
            repository.getPendingUpdates()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val tag = EurojackpotQuickPlaysUseCase::class.simpleName.toString()
            Timber.tag(tag).e(e)
            emptyList()
        }
    }
}
