package unnamed

import timber.log.Timber

/** Likes or unlikes a feed news item (the tipster favourites of news). */
class ToggleNewsLikeUseCase(private val repository: RemoteDataSource) {
    suspend fun toggleLike(newsId: String): ResultStatus = try {
        repository.markNewsRead(newsId)
        ResultStatus.SUCCESS
    } catch (e: kotlin.coroutines.cancellation.CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.tag(ToggleNewsLikeUseCase::class.simpleName.toString()).e(e)
        ResultStatus.FAILURE
    }
}
