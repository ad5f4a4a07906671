package unnamed

import gr.dorberen.store.domain.game.OpapGame
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy

/**
 * The leaderboard's data that its screens share (GetLeaderboardUserDetailsUseCase fills it, ClearLeaderboardDataUseCase
 * empties it): the leaderboard's set-up, its FAQs, and the member's name and place on it. Each screen reads it under
 * the name it knows it by.
 */
class LeaderboardBroadcast {
    private val state = MutableStateFlow(LeaderboardData())
    private val user = MutableStateFlow<LeaderboardUser?>(null)

    val data: StateFlow<LeaderboardData> = state

    /** Puts [value] in; the member comes first, so that whoever collects [data] reads the member that goes with it. */
    fun emit(value: LeaderboardData) {
        user.value = value.userId?.let { LeaderboardUser(it, value.gameInfo) }
        state.value = value
    }

    fun clear() = emit(LeaderboardData())

    /** The data the sign-up is made from: a new member or leaderboard, not the member's place or name changing. */
    fun optInDataFlow(): Flow<LeaderboardData> = state.distinctUntilChangedBy { it.userId to it.gameInfo }

    fun leaderboardState(): StateFlow<LeaderboardData> = state

    fun rankingState(): StateFlow<LeaderboardData> = state

    fun currentUser(): StateFlow<LeaderboardUser?> = user

    fun broadcastEvents(): Flow<LeaderboardData> = state

    fun broadcastState(): StateFlow<LeaderboardData> = state

    fun leaderboardFlow(): Flow<LeaderboardData> = state

    fun infoState(): StateFlow<LeaderboardData> = state
}

/**
 * The leaderboard as the app holds it: [userId] the member it was asked for, [username] the member's name on the
 * leaderboard (null: not signed up), [gameInfo] the leaderboard's set-up, [faqItems] its FAQs, [userInfo] the member's place.
 */
data class LeaderboardData(
    val userId: String? = null,
    val username: String? = null,
    val gameInfo: LeaderboardDetails? = null,
    val faqItems: List<LeaderboardFaqItem>? = null,
    val userInfo: LeaderboardUserInfo? = null,
) {
    val leaderboardId: String? get() = gameInfo?.id

    fun details(): LeaderboardDetails? = gameInfo

    fun pageInfo(): LeaderboardUserInfo? = userInfo

    fun info(): LeaderboardUserInfo? = userInfo
}

/** A leaderboard's set-up: its game, dates, texts for members signed up or not, and prizes in rank order. */
data class LeaderboardDetails(
    val id: String?,
    val title: String?,
    val game: OpapGame?,
    val dateRange: String?,
    val registeredText: String?,
    val unregisteredText: String?,
    val prizeList: List<LeaderboardPrizeItem>,
) {
    fun leaderboardId(): String? = id

    fun prizes(): List<LeaderboardPrizeItem> = prizeList

    fun name(): String? = title
}

/** A prize of the leaderboard, for the next [numberOfUsers] places. */
data class LeaderboardPrizeItem(val prize: String?, val photo: String?, val numberOfUsers: Long?)

/** A question of the leaderboard's FAQs, for [game]'s leaderboard. */
data class LeaderboardFaqItem(val question: String?, val answer: String?, val position: Int?, val game: OpapGame?)

/** The member's points and place among [totalUsers]. */
data class LeaderboardUserInfo(val points: Double?, val ranking: Int?, val totalUsers: Int?) {
    fun userPosition(): Int? = ranking

    fun totalCount(): Int? = totalUsers
}

/** The member on the leaderboard. */
data class LeaderboardUser(private val userId: String?, private val leaderboard: LeaderboardDetails?) {
    fun id(): String? = userId

    fun details(): LeaderboardDetails? = leaderboard
}
