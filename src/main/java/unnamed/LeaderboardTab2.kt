/*
 * Names the two leaderboard tabs: the leaderboard itself and prizes.
 */
package unnamed

enum class LeaderboardTab2 {
    LEADERBOARD,
    PRIZES
}
