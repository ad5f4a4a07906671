package unnamed

import javax.inject.Provider

/**
 * Fetches the tipster teams. The tipster service is taken when the fetch runs, so the screens that
 * hold this use case are built while the tipster data source is not yet in the build.
 */
class GetTipsterTeamsUseCase(private val service: Provider<TipsterRemoteService>) {
    suspend operator fun invoke() {
        service.get().getTeams()
    }
}
