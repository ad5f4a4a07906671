package unnamed

import gr.dorberen.store.data.leaderboard.subscribe.model.LeaderboardSubscriptionRequest
import timber.log.Timber

/** How signing up to the leaderboard ended. */
enum class LeaderboardSubscriptionResult {
    SUCCESS,
    USERNAME_ALREADY_EXIST,
    FAILURE,
}

/** A sign-up error's message. */
data class LeaderboardSubscriptionError(val message: Int)

/**
 * Signs the player up to the leaderboard of [broadcast] under [nickname] (the name shown on it); [username] is the
 * player's id, which the session carries. The opt-in is sent only with the player's consent. Code 200 is a sign-up,
 * 409 a name taken.
 */
class LeaderboardSubscriptionUseCase(
    private val api: LeaderboardApi,
    private val broadcast: LeaderboardBroadcast,
) {
    suspend operator fun invoke(username: String?, nickname: String?, optin: Int, consent: Boolean): LeaderboardSubscriptionResult =
        try {
            val request = LeaderboardSubscriptionRequest(broadcast.data.value.leaderboardId.orEmpty(), nickname, if (consent) optin else 0)
            when (api.subscribe(request).unwrap().code) {
                200 -> LeaderboardSubscriptionResult.SUCCESS
                409 -> LeaderboardSubscriptionResult.USERNAME_ALREADY_EXIST
                else -> LeaderboardSubscriptionResult.FAILURE
            }
        } catch (e: Exception) {
            Timber.tag(LeaderboardSubscriptionUseCase::class.simpleName.toString()).e(e, "sign-up of %s", username)
            LeaderboardSubscriptionResult.FAILURE
        }
}
