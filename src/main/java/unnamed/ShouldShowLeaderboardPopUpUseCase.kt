/*
 * Decides whether to show the leaderboard pop-up from pending tickets. Cancellation is rethrown so
 * the coroutine still stops; other failures are logged and give false.
 */
package unnamed

import timber.log.Timber

class ShouldShowLeaderboardPopUpUseCase(
	private val repository: RemoteDataSource,
) {
	suspend operator fun invoke(): Boolean =
		try {
			repository.hasPendingTickets()
		} catch (e: kotlin.coroutines.cancellation.CancellationException) {
			throw e
		} catch (e: Exception) {
			Timber.tag(ShouldShowLeaderboardPopUpUseCase::class.simpleName.toString()).e(e)
			false
		}
}
