package unnamed

import javax.inject.Provider

/**
 * Fetches the tipster teams; the tipster repository keeps them in the tipster store. The
 * repository is taken when the fetch runs.
 */
class GetTipsterTeamsUseCase(private val repository: Provider<RemoteDataSource>) {
    suspend operator fun invoke() {
        repository.get().getTeams()
    }
}
