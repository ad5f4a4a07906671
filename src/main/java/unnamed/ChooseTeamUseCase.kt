package unnamed

import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

class ChooseTeamUseCase(
    private val repository: RemoteDataSource
) {
    suspend fun chooseTeam(id: String?) {
        // Failures other than cancellation are logged here and never reach the caller.
        try {
            repository.deleteItem(id.orEmpty())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag(ChooseTeamUseCase::class.simpleName.toString()).e(e)
        }
    }
}
