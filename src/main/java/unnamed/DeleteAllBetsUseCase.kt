package unnamed

import timber.log.Timber

class DeleteAllBetsUseCase(
    private val repository: BetRepository2,
) {
    /**
     * Failures are logged, not rethrown, so callers cannot tell whether deletion happened.
     */
    suspend operator fun invoke() {
        try {
            repository.deleteAllBets()
        } catch (e: Exception) {
            Timber.tag(DeleteAllBetsUseCase::class.simpleName.toString()).e(e)
        }
    }
}
