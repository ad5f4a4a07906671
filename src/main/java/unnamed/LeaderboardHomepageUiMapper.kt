package unnamed

/** The leaderboard's homepage: its title, dates and text (for a player on it or not), the player's place, the prizes. */
data class LeaderboardUiState(
    val title: String?,
    val dateRange: String?,
    val text: String?,
    val username: String?,
    val ranking: Int?,
    val points: Double?,
    val totalUsers: Int?,
    val prizes: List<LeaderboardPrizeItem>,
)

class LeaderboardHomepageUiMapper {
    fun map(data: LeaderboardData, info: LeaderboardUserInfo?): LeaderboardUiState {
        val details = data.gameInfo
        return LeaderboardUiState(
            title = details?.title,
            dateRange = details?.dateRange,
            text = if (data.username.isNullOrEmpty()) details?.unregisteredText else details?.registeredText,
            username = data.username,
            ranking = info?.ranking,
            points = info?.points,
            totalUsers = info?.totalUsers,
            prizes = details?.prizeList.orEmpty(),
        )
    }
}
