package unnamed

import timber.log.Timber

class ChooseTeamUseCase(
    private val repository: RemoteDataSource
) {
    suspend fun chooseTeam(id: String?) {
        // Failures are logged here and never reach the caller.
        try {
            repository.deleteItem(id.orEmpty())
        } catch (e: Exception) {
            Timber.tag(ChooseTeamUseCase::class.simpleName.toString()).e(e)
        }
    }
}
