package unnamed

/** The leaderboard's terms and conditions: its title and the page that holds them. */
data class LeaderboardTermsState(val title: String?, val url: String)

/** The terms of the leaderboard [map] names are a page of the rewards site (LeaderboardFragment shares the same site's pages). */
class LeaderboardTermsUiMapper(private val broadcast: LeaderboardBroadcast) {
    fun map(leaderboardId: String?): LeaderboardTermsState = LeaderboardTermsState(
        title = broadcast.data.value.gameInfo?.takeIf { it.id == leaderboardId }?.title,
        url = "https://rewards.example/leaderboard/${leaderboardId.orEmpty()}/terms",
    )
}
