package unnamed

import javax.inject.Provider

/**
 * Fetches the hot bets of the player (by the saved player id); the tipster repository hands them
 * to the tipster store. The repository is taken when the fetch runs, as in GetTipsterTeamsUseCase.
 */
class GetTipsterHotBetsUseCase(
    private val repository: Provider<RemoteDataSource>,
    private val getSavedPlayerIdUseCase: GetSavedPlayerIdUseCase,
) {
    suspend operator fun invoke() {
        repository.get().getHotBets(getSavedPlayerIdUseCase.fetchAll().orEmpty())
    }
}
