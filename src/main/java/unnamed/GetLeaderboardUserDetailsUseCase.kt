/*
 * Builds one LeaderboardData from two API calls made in turn. The set-up call gives the game
 * details, FAQ and username. The user-details call gives points, ranking and total users. The id
 * is settled before either call.
 */
package unnamed

import gr.dorberen.store.data.leaderboard.setup.model.RemoteLeaderboardDetails
import gr.dorberen.store.data.leaderboard.user.model.LeaderboardUserDetailsRequest
import timber.log.Timber

/**
 * Fetches the leaderboard's set-up and FAQs and the member's place on it into [broadcast], for [invoke]'s user id (the
 * saved player's number when none is given). A failure is logged and the last data stays.
 */
class GetLeaderboardUserDetailsUseCase(
    private val api: LeaderboardApi,
    private val broadcast: LeaderboardBroadcast,
    private val getSavedMsisdnUseCase: GetSavedMsisdnUseCase,
) {
    suspend operator fun invoke(userId: String? = null) {
        try {
            // Only null falls back to the saved number, so an empty string passed in is sent as
            // given.
            val id = userId ?: getSavedMsisdnUseCase()
            val setup = api.getLeaderboard().unwrap()
            // Only the first non-null details entry is used, so an absent or all-null list gives a
            // null gameInfo rather than an error.
            val details = setup.details.orEmpty().filterNotNull().firstOrNull()?.let(::toDetails)
            // This runs only after the set-up call returned, and if either call throws, nothing is
            // emitted.
            val user = api.getUserDetails(LeaderboardUserDetailsRequest(id)).unwrap()
            // The set-up's username wins, and the user-details username is used only when the
            // set-up has none.
            broadcast.emit(LeaderboardData(
                userId = id,
                username = setup.username ?: user.username,
                gameInfo = details,
                faqItems = setup.faq.orEmpty().filterNotNull()
                    .map { LeaderboardFaqItem(it.question?.localized, it.answer?.localized, it.position, it.game) },
                userInfo = LeaderboardUserInfo(user.user?.points, user.user?.ranking, user.totalUsers),
            ))
        } catch (e: Exception) {
            Timber.tag(GetLeaderboardUserDetailsUseCase::class.simpleName.toString()).e(e)
        }
    }

    /**
     * Null prize entries are dropped, and a null remote text stays null.
     */
    private fun toDetails(remote: RemoteLeaderboardDetails) = LeaderboardDetails(
        id = remote.id,
        title = remote.title?.localized,
        game = remote.game,
        dateRange = remote.dateRange,
        registeredText = remote.registeredText?.localized,
        unregisteredText = remote.unRegisteredText?.localized,
        prizeList = remote.prizes.orEmpty().filterNotNull()
            .map { LeaderboardPrizeItem(it.prize?.localized, it.photo?.localized, it.numberOfUsers) },
    )
}
