/*
 * Holds a leaderboard prize's id, title, description and banner, all of them nullable.
 */
package unnamed

internal data class TipsterLeaderboardPrize(
    val id: String?,
    val title: String?,
    val description: String?,
    val banner: String?
)
