package unnamed

class ChooseTeamUseCase(
    private val repository: RemoteDataSource
) {
    suspend fun chooseTeam(id: String?) {
        // Failures are logged here and never reach the caller.
        try {
            repository.deleteItem(id)
        } catch (e: Exception) {
            sh5.a.h(ChooseTeamUseCase::class.simpleName.toString()).c(e)
        }
    }
}
