package unnamed

class RetrieveMissingBetsUseCase(private val repository: BetRepositoryApi) {

    /**
     * Failures are logged and swallowed, so callers cannot tell the fetch failed.
     */
    suspend operator fun invoke() {
        try {
            repository.fetchMissingBets()
        } catch (e: Exception) {
            val logger = AppLogger.LogFactory.getLogger(RetrieveMissingBetsUseCase::class.simpleName.toString())
            logger.error(e)
        }
    }
}
