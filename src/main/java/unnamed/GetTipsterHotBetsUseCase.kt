package unnamed

import javax.inject.Provider

/**
 * Fetches the hot bets of the player (by the saved player id). The tipster service is taken when
 * the fetch runs, as in GetTipsterTeamsUseCase.
 */
class GetTipsterHotBetsUseCase(
    private val service: Provider<TipsterRemoteService>,
    private val getSavedPlayerIdUseCase: GetSavedPlayerIdUseCase,
) {
    suspend operator fun invoke() {
        service.get().getHotBets(getSavedPlayerIdUseCase.fetchAll().orEmpty())
    }
}
