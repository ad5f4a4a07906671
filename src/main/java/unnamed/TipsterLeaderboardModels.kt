package unnamed

data class Rank(
    val userId: String?,
    val nickname: String?,
    val points: Double?,
    val rank: String?,
    val avatar: String?,
    val rating: Double?
)

/** One winner's place in a leaderboard, with its reward. */
data class LeaderboardPrize(val reward: String?)

/** A reward a leaderboard offers. */
data class LeaderboardReward(
    val id: String,
    val title: String?,
    val description: String?,
    val banner: String?
)

data class LeaderboardsInfo(
    val id: String?,
    val dateStart: Long?,
    val dateEnd: Long?,
    val title: String?,
    val description: String?,
    val leaderboard: List<Rank>,
    val prizes: List<LeaderboardPrize>,
    val lastPage: Int,
    val draw: TipsterLeaderboardDraw?
)
