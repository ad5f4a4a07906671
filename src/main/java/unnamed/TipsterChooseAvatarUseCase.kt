package unnamed

import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

class TipsterChooseAvatarUseCase(
    private val repository: RemoteDataSource,
) {
    suspend operator fun invoke(id: String) {
        // Any Exception other than cancellation is logged and not rethrown, so callers cannot
        // detect a failed acknowledgement.
        try {
            repository.acknowledgeNotification(id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag(TipsterChooseAvatarUseCase::class.simpleName.toString()).e(e)
        }
    }
}
