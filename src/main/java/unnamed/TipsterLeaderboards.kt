/*
 * Holds leaderboard data; every field is nullable, with counts carried as strings.
 */
package unnamed

data class TipsterLeaderboards(
    val rewards: List<LeaderboardReward>?,
    val leaderboard: LeaderboardsInfo?,
    val myRank: Rank?,
    val slipsNeeded: String?,
    val totalUsers: String?,
)
