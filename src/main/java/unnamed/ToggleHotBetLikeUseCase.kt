package unnamed

import timber.log.Timber

/** Likes or unlikes a hot bet, by its outcome (the tipster favourites of outcomes). */
class ToggleHotBetLikeUseCase(private val repository: RemoteDataSource) {
    suspend fun toggleLike(outcomeRef: String): ResultStatus = try {
        repository.removeHotBet(outcomeRef)
        ResultStatus.SUCCESS
    } catch (e: kotlin.coroutines.cancellation.CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.tag(ToggleHotBetLikeUseCase::class.simpleName.toString()).e(e)
        ResultStatus.FAILURE
    }
}
