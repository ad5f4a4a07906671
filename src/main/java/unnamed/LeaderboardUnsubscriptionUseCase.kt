/*
 * Sends the leave request and, only on code 200, re-emits the broadcast's current data with the
 * username cleared, which DeriveLeaderboardRegistrationStateUseCase reads as NOT_SUBSCRIBED; any
 * other code or any exception gives FAILURE.
 */
package unnamed

import gr.dorberen.store.data.leaderboard.unsubscribe.model.LeaderboardUnsubscriptionRequest
import kotlin.coroutines.cancellation.CancellationException
import timber.log.Timber

/** Takes the player off the leaderboard [code] names; once off, [broadcast] holds no name of the player on it. */
class LeaderboardUnsubscriptionUseCase(
    private val api: LeaderboardApi,
    private val broadcast: LeaderboardBroadcast,
) {
    suspend fun unsubscribe(code: String?, optout: Int): UnsubscribeResult =
        try {
            if (api.unsubscribe(LeaderboardUnsubscriptionRequest(code.orEmpty(), optout)).unwrap().code == 200) {
                broadcast.emit(broadcast.data.value.copy(username = null))
                UnsubscribeResult.SUCCESS
            } else {
                UnsubscribeResult.FAILURE
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the caller's coroutine stops it, instead of being logged
            // and reported as a FAILURE.
            throw e
        } catch (e: Exception) {
            Timber.tag(LeaderboardUnsubscriptionUseCase::class.simpleName.toString()).e(e)
            UnsubscribeResult.FAILURE
        }
}
